/*
 * Gives subclasses shortcuts to the host activity (content resolver, package manager, finish) and
 * a dialog mechanism. showDialog packs the id into a SettingsDialogFragment's arguments, and that
 * fragment asks its parent's onCreateDialog to build the dialog. Its dismissal goes to the
 * listener set with setOnDismissListener. The activity shortcuts need the fragment to be attached,
 * since getActivity returns null otherwise.
 */
package com.android.settings;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.almero.app.SkySettingFramework.PreferenceFragment;

/**
 * Base of the settings fragments. showDialog(id) shows the dialog that onCreateDialog(id) builds in
 * a DialogFragment, so the FragmentManager brings it back, built anew, after a rotation.
 */
public class SettingsPreferenceFragment2 extends PreferenceFragment {
    /**
     * Argument key that showDialog writes and SettingsDialogFragment.onCreateDialog reads.
     */
    private static final String KEY_DIALOG_ID = "dialog_id";

    private DialogInterface.OnDismissListener mOnDismissListener;

    protected ContentResolver getContentResolver() {
        return getActivity().getContentResolver();
    }

    protected PackageManager getPackageManager() {
        return getActivity().getPackageManager();
    }

    protected void finish() {
        getActivity().finish();
    }

    protected void showDialog(int dialogId) {
        SettingsDialogFragment dialogFragment = new SettingsDialogFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_DIALOG_ID, dialogId);
        dialogFragment.setArguments(args);
        // Shown in the child fragment manager so that getParentFragment returns this fragment; the
        // tag is the id as text, e.g. "3" for id 3.
        dialogFragment.show(getChildFragmentManager(), Integer.toString(dialogId));
    }

    /**
     * Returns null here; subclasses override it for every id they pass to showDialog.
     */
    public Dialog onCreateDialog(int dialogId) {
        return null;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    public static class SettingsDialogFragment extends DialogFragment {

        private SettingsPreferenceFragment2 getSettings() {
            // The cast relies on this fragment being added, as showDialog does, to a
            // SettingsPreferenceFragment2's child fragment manager.
            return (SettingsPreferenceFragment2) getParentFragment();
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Arguments are restored with the fragment, so after recreation the same id rebuilds
            // the same dialog from the new parent.
            return getSettings().onCreateDialog(getArguments().getInt(KEY_DIALOG_ID));
        }

        @Override
        public void onStop() {
            super.onStop();
            // DialogFragment hides the dialog here, and since Android 9 the state is saved after
            // onStop: through a rotation the dialog stays showing, so that its state is saved.
            if (getActivity().isChangingConfigurations())
                getDialog().show();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            SettingsPreferenceFragment2 settings = getSettings();
            // The parent can be null once it is detached, so both null checks run first; the
            // listener is called before DialogFragment's own dismiss handling.
            if (settings != null && settings.mOnDismissListener != null)
                settings.mOnDismissListener.onDismiss(dialog);
            super.onDismiss(dialog);
        }
    }
}
