/*
 * Builds an AlertDialog that pages through help content, where each page has a title, a text and
 * one or more image resources; a single image is shown still and several are cycled in a
 * ViewFlipper every 800 ms. The constructor inflates the views and creates the dialog. Its show
 * listener then fetches the prev and next buttons, sizes the window and draws the current page
 * through setPage. setPage reads the shared page index to set button states, title, text and
 * images, and decodes multi-image pages into a soft-reference cache that destroyBitmapCache
 * recycles before each redraw.
 */
package com.almero.app.skybacktracksettings2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.lang.ref.SoftReference;

public class HelpDialogFactory implements View.OnClickListener {

       Context mContext;
       private TextView helpMsgTextView;
       private ViewFlipper viewFlipper;
       private ImageView imgView;
       private ScrollView mainScroll;
       private Dialog helpDialog;
       String[] dialogTitles;
       /**
        * Image resource ids per page: mImgSrc[page] lists that page's images, and the number of
        * rows is the page count kept in sizeOfPage.
        */
       int[][] mImgSrc;
       String[] helpMsg;
       /**
        * Zero-based current page. Prev and next move it by one, and setPage disables whichever
        * button would move it outside 0 to sizeOfPage - 1.
        */
       int page = 0;
       int sizeOfPage = 0;
       Button prevBtn;
       Button nextBtn;

       /* Bitmap Caching Start*/
       SparseArray<SoftReference<Bitmap>> _bitmapCache;
/* Bitmap Caching End */

       public HelpDialogFactory(SKYBacktracksettings skySettings, String[] titles, String[] msgs,
                     int[][] imgSet) {
              // titles and msgs are also indexed by page, so each needs at least imgSet.length
              // entries.
              sizeOfPage=imgSet.length;
              mContext = skySettings.getContext();
              mImgSrc = imgSet;
              helpMsg = msgs;
              LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
                                   Context.LAYOUT_INFLATER_SERVICE);
              View helpDialogView = inflater.inflate(R.layout.help_dialog_layout, null);

              viewFlipper = helpDialogView.findViewById(R.id.flipper);
              imgView = helpDialogView.findViewById(R.id.img_view);
              helpMsgTextView = helpDialogView.findViewById(R.id.help_msg);
              mainScroll = helpDialogView.findViewById(R.id.bottom_msg_scroll);
              viewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext, android.R.anim.fade_in));
              viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext, android.R.anim.fade_out));

              /* defalut setting */
              dialogTitles = titles;
              // Prev and next get null listeners here. The show listener later replaces the click
              // handlers on their Button views, so a click changes the page instead of running
              // AlertDialog's own handler, which would dismiss the dialog.
              helpDialog = new AlertDialog.Builder(skySettings.getActivity()).setView(helpDialogView)
                            .setTitle(dialogTitles[page]).setNegativeButton(R.string.prev, null)
                            .setPositiveButton(R.string.next, null)
                            .setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                                   @Override
                                   public void onClick(DialogInterface dialog, int which) {
                                          // Close only cancels the dialog. The page index and the
                                          // cache are kept, so the next show starts on the page
                                          // that was last displayed.
                                          dialog.cancel();
                                   }
                            }).create();
              helpDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                     @Override
                     public void onShow(DialogInterface dialog) {
                            /* Bitmap caching */
                            if(_bitmapCache == null) _bitmapCache = new SparseArray<SoftReference<Bitmap>>();

                            // The buttons only exist once the dialog is shown, which is why they
                            // are fetched here. setPage and the multi-page setter use these fields
                            // and the cache created above, so neither may run before the first
                            // show.
                            prevBtn = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE);
                            nextBtn = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
                            Button neutralBtn = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEUTRAL);
                            neutralBtn.setText(mContext.getResources().getString(R.string.close));
                            // updateUI needs the dialog's window. setPage then draws whichever
                            // page is current, which is either the one set with setPage(int) or
                            // the one shown last.
                            updateUI();
                            setPage();
                            prevBtn.setOnClickListener(new View.OnClickListener() {

                                   @Override
                                   public void onClick(View v) {
                                          page--;
                                          setPage();
                                   }
                            });
                            nextBtn.setOnClickListener(new View.OnClickListener() {

                                   @Override
                                   public void onClick(View v) {
                                          page++;
                                          setPage();
                                   }
                            });
                            // Applies the same button states that setPage has just set; the cases
                            // are described there.
                            if (page == sizeOfPage - 1) {
                                   if(page == 0) prevBtn.setEnabled(false);
                                   else prevBtn.setEnabled(true);
                                   nextBtn.setEnabled(false);
                            } else if (page == 0) {
                                   prevBtn.setEnabled(false);
                                   nextBtn.setEnabled(true);
                            } else {
                                   prevBtn.setEnabled(true);
                                   nextBtn.setEnabled(true);
                            }
                     }
              });
       }

       private void setHelpText(CharSequence msg) {
              helpMsgTextView.setText(msg);
       }

       private void updateUI() {
              boolean isLandscapeMode = false;
              if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                     isLandscapeMode = true;
              } else {
                     isLandscapeMode = false;
              }
              int widthPixel = ViewGroup.LayoutParams.WRAP_CONTENT;
              int heightPixel = ViewGroup.LayoutParams.WRAP_CONTENT;
              // In landscape the window is made 590 dp wide, which is 1180 px at density 2.0. In
              // portrait, and for the height in both orientations, the window wraps its content.
              if (isLandscapeMode) {
                     float displayWidth = 590;
                     widthPixel=(int) convertDpToPixel(displayWidth, mContext);
              } else {
                     widthPixel = ViewGroup.LayoutParams.WRAP_CONTENT;
              }
              helpDialog.getWindow().setLayout(widthPixel, heightPixel);
       }

       public float convertDpToPixel(float dp,Context context){
              Resources resources = context.getResources();
              DisplayMetrics metrics = resources.getDisplayMetrics();
              // Rounds dp times density to whole pixels; for example, 590 dp at density 1.5 gives
              // 885.
              float px = Math.round(dp * (metrics.density));
              return px;
       }

       @SuppressWarnings("deprecation")
       private void setHelpText() {
              // helpMsg must have an entry for the current page index.
              helpMsgTextView.setText(helpMsg[page]);
       }

       @SuppressWarnings("deprecation")
       private void setHelpAnimation(int[] imgSrc) {
              // Only the single-page setter uses this variant. It sets images as view backgrounds
              // straight from resources, without the bitmap cache or the sampling retry, and it
              // does not read the page index.
              viewFlipper.clearAnimation();
              viewFlipper.removeAllViews();

              // An empty array takes the flipper branch: the still image is hidden and the flipper
              // shows no children.
              if (imgSrc.length == 1) {
                     imgView.setVisibility(View.VISIBLE);
                     imgView.setImageResource(imgSrc[0]);
                     viewFlipper.setVisibility(View.GONE);
                     return;
              } else {
                     imgView.setVisibility(View.GONE);
                     viewFlipper.setVisibility(View.VISIBLE);
              }

              for (int i = 0; i < imgSrc.length; i++) {
                     ImageView tempImgView = new ImageView(mContext);
                     tempImgView.setBackgroundResource(imgSrc[i]);
                     viewFlipper.addView(tempImgView);
              }
              viewFlipper.setFlipInterval(800);
              viewFlipper.startFlipping();
       }

       @SuppressWarnings("deprecation")
       public void setDialogForMultiPage(int setImgSrc[][], String[] setMsg, CharSequence setTitle) {
              // Resets to the first page. This method sets the buttons, so call it only after
              // the dialog has been shown. The one title stays on every page of the new set.
              page = 0;
              sizeOfPage = setImgSrc.length;
              mImgSrc = setImgSrc;
              helpMsg = setMsg;
              // With dialogTitles null, setPage skips its title update, which is how the single
              // title passed here persists.
              dialogTitles = null;
              helpDialog.setTitle(setTitle);
              setHelpAnimation();
              setHelpText();
              mainScroll.setScrollY(0);
              nextBtn.setText(R.string.next);
              prevBtn.setEnabled(false);
              // A set with only one page leaves both prev and next disabled.
              nextBtn.setEnabled(sizeOfPage > 1);
       }

       public void setDialogForSinglePage(int[] setImgSrc, String setMsg, CharSequence setTitle) {
              // Leaves page, mImgSrc and the button states as they were, so a later prev or next
              // click redraws from the stored page set and replaces this content.
              helpDialog.setTitle(setTitle);
              setHelpAnimation(setImgSrc);
              setHelpText(setMsg);
              mainScroll.setScrollY(0);
       }

       @SuppressWarnings("deprecation")
       private void setHelpAnimation() {
              viewFlipper.clearAnimation();
              viewFlipper.removeAllViews();
              // The old page's views were removed just above, before their bitmaps are recycled,
              // so no view still in the flipper can draw a recycled bitmap.
              destroyBitmapCache();

              Resources res = mContext.getResources();
              // A one-image page skips the cache and loads the resource straight into the still
              // image view.
              if (mImgSrc[page].length == 1) {
                     imgView.setVisibility(View.VISIBLE);
                     imgView.setImageResource(mImgSrc[page][0]);
                     viewFlipper.setVisibility(View.GONE);
                     return;
              } else {
                     imgView.setVisibility(View.GONE);
                     viewFlipper.setVisibility(View.VISIBLE);
              }
              for (int i = 0; i < mImgSrc[page].length; i++) {
                     ImageView tempImgView = new ImageView(mContext);
                     // Bitmaps are cached by resource id. If a page lists the same id twice, the
                     // cache keeps only the later bitmap, and destroyBitmapCache never recycles
                     // the earlier one.
                     Bitmap cachedBitmap = decodeSampledBitmapFromResource(res, mImgSrc[page][i], 300, 400);
                     _bitmapCache.put(mImgSrc[page][i], new SoftReference<Bitmap>(cachedBitmap));
                     tempImgView.setImageBitmap(cachedBitmap);
                     viewFlipper.addView(tempImgView);
              }
              viewFlipper.setFlipInterval(800);
              viewFlipper.startFlipping();
       }

       public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth,
                     int reqHeight) {
              Bitmap bitmap = null;
              final BitmapFactory.Options options = new BitmapFactory.Options();
              try {
                     // First decodes at full size. If that runs out of memory, the retry uses
                     // inSampleSize 2, which halves width and height: a 600 by 800 image comes
                     // back as 300 by 400, a quarter of the pixels. An error during the retry is
                     // not caught.
                     options.inSampleSize = 1;
                     options.inJustDecodeBounds = false;
                     bitmap = BitmapFactory.decodeResource(res, resId, options);
              } catch (OutOfMemoryError e) {
                     e.printStackTrace();

                     // Retry at half resolution
                     options.inSampleSize = 2;
                     options.inJustDecodeBounds = false;
                     bitmap = BitmapFactory.decodeResource(res, resId, options);
              }
              return bitmap;
       }

       public Dialog getHelpDialog() {
              return helpDialog;
       }

       @Override
       public void onClick(View v) {
              // Next moves forward one page and any other view moves back one. No bounds check
              // happens here; it relies on setPage having disabled the button at either end.
              this.mainScroll.setScrollY(0);
              if (v == nextBtn) {
                     page++;
                     setPage();
              } else {
                     page--;
                     setPage();
              }
       }

       @SuppressWarnings("deprecation")
       private boolean setPage() {
              
              mainScroll.setScrollY(0);
              // With three pages, page 0 enables only next, page 1 enables both, and page 2
              // enables only prev; with a single page, both buttons are off.
              if (page == sizeOfPage - 1) {
                     if(page == 0) prevBtn.setEnabled(false);
                     else prevBtn.setEnabled(true);
                     nextBtn.setEnabled(false);
              } else if (page == 0) {
                     prevBtn.setEnabled(false);
                     nextBtn.setEnabled(true);
              } else {
                     prevBtn.setEnabled(true);
                     nextBtn.setEnabled(true);
              }
              // dialogTitles is null after setDialogForMultiPage, so the title passed there stays
              // in place.
              if (dialogTitles != null)
                     helpDialog.setTitle(dialogTitles[page]);
              setHelpText();
              setHelpAnimation();
              return true;
       }

       public void setPage(int pageNum) {
              // Only stores the index. Nothing is redrawn until setPage() runs, which happens, for
              // example, in the show listener.
              page = pageNum;
       }

       public int getPage() {
              return page;
       }

       public void destroyBitmapCache() {
              if(viewFlipper != null) viewFlipper.clearDisappearingChildren();
              
              if(_bitmapCache != null) {
                     for (int i = 0; i < _bitmapCache.size(); i++) {
                            int key = _bitmapCache.keyAt(i);
                            // get the object by the key.
                            Bitmap cachedBitmap = _bitmapCache.get(key).get();
                            // Soft references the collector has already cleared return null and
                            // are skipped. The rest are recycled, so the views showing them must
                            // already be removed.
                            if(cachedBitmap != null) cachedBitmap.recycle();
                     }
                     // Clearing the map afterwards means the next page starts with an empty cache.
                     _bitmapCache.clear();
              }
       }
}
