/*
 * Shows one album photo full screen and zoomable, under an overlay bar with back, download, share
 * and like controls. newInstance packs the photo, the album and the id of the image that was
 * opened as arguments, which onCreate reads after dependency injection. Like state is held in
 * which of the two like icons is visible. The fragment sends like and unlike requests through the
 * injected presenter and relies on onLikeResponse, onLikeSucceeded and onLikeUpdated being called
 * back to flip the icons and hide the spinner. Downloads check storage permission and then save
 * through the share helper on a background task. Visibility hints drive one-time screen tracking
 * and a fresh check of the like state whenever the page comes into view.
 */
package com.sydetia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydetia.InstallManager;
import com.sydetia.LoginScreenActivity;
import com.sydetia.SydeTiaApplication;
import com.sydetia.customview.CircleButton;
import com.sydetia.customview.CustomFontTextView;
import com.sydetia.customview.TouchImageView;
import com.sydetia.util.BranchShareHelper;
import com.sydetia.util.DebugLog;
import com.sydetia.util.EventTracker;
import com.sydetia.util.ImageLoader;
import com.sydetia.util.OAuthTokenStore;
import com.sydetia.wam.R;

import in.sydetia.b.a.ActionLabels;
import in.sydetia.model.Album;
import in.sydetia.model.AlbumPhoto;
import in.sydetia.presenter.UserIgPresenter;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

public
class ImageFullScreenFragment extends BaseFragment {
    private static final String ARGUMENT_PHOTO = "ARGUMENT_PHOTO";

    private static final String ARGUMENT_ALBUM = "ARGUMENT_ALBUM";
    private static final String ARGUMENT_IMAGE_ID = "ARGUMENT_IMAGE_ID";
    /**
     * Set after the first trackScreen and never cleared, so the screen is reported at most once
     * per instance.
     */
    private boolean screenTracked;
    @BindView(R.id.progress_bar_view)
    View mImageStatus;
    @BindView(R.id.iv_full_screen_image)
    TouchImageView image;
    @BindView(R.id.txt_back_button)
    TextView mCmdBack;
    @BindView(R.id.img_btn_download)
    ImageButton mImgBtnDownload;
    @BindView(R.id.img_like)
    ImageView mImgLike;
    @BindView(R.id.img_unlike)
    ImageView mImgUnLike;
    @BindView(R.id.action_bar_overlay)
    RelativeLayout imageActionMenu;
    @BindView(R.id.round_share)
    CircleButton mShare;
    /**
     * Runs hideMenuTask after its delay; scheduleHideMenu keeps at most one post pending.
     */
    private Handler     handler = new Handler();
    private AlbumPhoto photo;
    @Inject
    OAuthTokenStore    session;
    @Inject
    InstallManager     appInfo;
    private Album album;

    @Inject
    UserIgPresenter likeService;

    @Inject
    EventTracker analytics;

    /**
     * True once setUserVisibleHint has started a like-state refresh. Any hint call that does not
     * start one clears it, and onCreateView skips its own refresh while it is set.
     */
    private boolean likeChecked;
    @Inject
    BranchShareHelper shareHelper;
    /**
     * Id of the image the user opened, compared in onCreateView with this page's photo id.
     */
    private int imageId;

    /**
     * The 2 is only the bundle's starting capacity; all three entries are stored.
     */
    public static final ImageFullScreenFragment newInstance(AlbumPhoto photo,Album album,int imageId) {
        ImageFullScreenFragment frag = new ImageFullScreenFragment();
        Bundle bundle = new Bundle(2);
        bundle.putParcelable(ARGUMENT_PHOTO, photo);
        bundle.putParcelable(ARGUMENT_ALBUM, album);
        bundle.putInt(ARGUMENT_IMAGE_ID, imageId);
        frag.setArguments(bundle);
        return frag;
    }

    /**
     * Downloads off the main thread and reports the outcome with a toast, which names the file that
     * downloadToFile wrote. A null result means failure, whether downloadToFile returned
     * null or threw.
     */
    private
    void saveImage(final String url,final String fileName) throws IOException  {
        // Called from download after the spinner was shown, so each exit path hides it: directly
        // below when no storage is mounted, otherwise in onPostExecute.
        String state = Environment.getExternalStorageState();
        final Context context = getActivity();

        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            setStatusVisible(false);
            Toast.makeText(getActivity(), "Sorry, we could not find a SD-card to save the " +
                    "image to",Toast.LENGTH_SHORT).show();
            return;
        }
        new AsyncTask<Void, Void, String>() {

            @Override protected String doInBackground(Void... params) {
                String result = null;
                try {
                    String root = Environment.getExternalStorageDirectory().toString();
                    // Files go to a directory named by the app_directory string under the external
                    // storage root; mkdirs does no harm when the directory already exists.
                    File imageDirectory = new File(
                            root + "/" + getResources().getString(R.string.app_directory));
                    imageDirectory.mkdirs();
                    // downloadToFile runs on this worker thread; a null Uri leaves result null,
                    // and the failure toast follows.
                    Uri uri = shareHelper.downloadToFile(url, imageDirectory);
                    if (uri!=null) {
                        // Tell the media scanner about the new file so that it is
                        // immediately available to the user.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        mediaScanIntent.setData(uri);
                        // getActivity() is read on the worker thread. If the fragment has detached
                        // it is null, the call throws, and the catch turns that into a failed
                        // save.
                        getActivity().sendBroadcast(mediaScanIntent);
                        // The toast shows only the last segment, e.g. a Uri ending in dir/a.jpg
                        // yields a.jpg.
                        result = uri.getLastPathSegment();
                    }
                } catch (Exception e) {
                    // A null result reports the failure.
                }
                return result;
            }

            // Runs on the main thread. The toast uses the context captured before the task
            // started, but getResources still needs the fragment attached. If it throws, a warning
            // is logged and the success event below is not sent.
            @Override protected void onPostExecute(final String savedName) {
                setStatusVisible(false);
                try {
                    if (savedName == null) {
                        Toast.makeText(context,
                                "Sorry, we could not save the image, token is null",Toast
                                        .LENGTH_SHORT)
                                .show();
                        return;
                    } else {
                        Toast.makeText(context,
                                "Saved image to " + getResources().getString(
                                        R.string.app_directory) + "/" + savedName,
                                Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e) {

                    DebugLog.logWarning("ImageFullScreenFragment","Toast failed. Error: "+e
                            .getMessage());
                    return;
                }
                // Tracking failures are swallowed so they cannot surface after a finished save.
                try {
                    analytics.trackView(getActivity(), "ImageDownload", String.valueOf(photo
                            .getId()), "success");
                } catch (Exception e) {

                }
            }
        }.execute();
    }

    /**
     * Null until createHideMenuTask runs in onCreateView, which must come before scheduleHideMenu.
     */
    private Runnable hideMenuTask = null;


    private
    void createHideMenuTask() {
        hideMenuTask = new Runnable() {
            @Override public void run() {
                imageActionMenu.setVisibility(View.GONE);
            }
        };
    }

    private
    void scheduleHideMenu() {
        // Removing first means a new call restarts the 2000 ms countdown instead of adding a
        // second post. Only onCreateView schedules it, so after the first auto-hide the menu
        // changes only when the image is tapped.
        handler.removeCallbacks(hideMenuTask);
        handler.postDelayed(hideMenuTask, 2000);
    }

    private void share() {

        // share dereferences album throughout; onCreateView makes the share button visible only
        // when album is non-null.
        analytics.trackListAction(getActivity(), "ImageFullScreenFragment",
                "Image", "share", "id", photo.getId());

        // The canonical id embeds the photo id (id 42 gives /images/42/). The metadata carries the
        // album, photo, install and session identifiers.
        final BranchUniversalObject branchObject = new BranchUniversalObject()
                .setCanonicalIdentifier(String.format("/images/%s/", (photo.getId())))
                .setTitle(album.getTitle())
                .setContentDescription("Get the complete album after install")
                .setContentImageUrl(photo.getUrl())
                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                .addContentMetadata("title", album.getTitle())
                .addContentMetadata("type", "albums")
                .addContentMetadata("key", String.valueOf(album.getId()))
                .addContentMetadata("picture_id", String.valueOf(photo.getId()))
                .addContentMetadata("install_id", appInfo.getInstallKey())
                .addContentMetadata("session_id", session.getUuid());

        final LinkProperties linkProperties = new LinkProperties()
                .setChannel("facebook")
                .setFeature("sharing")
                .addControlParameter("item_type", "Album")
                .addControlParameter("name", album.getTitle());

        shareHelper.share(getActivity(), branchObject, linkProperties, album.getTitle());
    }

    private void download() {

        // The spinner goes on before the permission check. checkStoragePermission hides it when it
        // has to ask, and saveImage hides it on every outcome.
        setStatusVisible(true);
        try {
            analytics.trackView(getActivity(), "ImageDownload", String.valueOf(photo.getId
                    ()), "click");
        } catch (Exception e) {

        }
        try {
            // Without permission a request is made and nothing is saved now. A grant later calls
            // download again from the top, which shows the spinner and tracks the click once more.
            if(checkStoragePermission()) {
                this.saveImage(this.photo.getDownloadUrl(), this.shareHelper.newImageFileName());
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Sorry, we could not save the image", Toast
                    .LENGTH_SHORT).show();
        }

    }


    private void handleLikeClick() {

        // Signed-out users are sent to the login screen instead of acting.
        if (session.getToken() != null) {
            // The visible icon decides the action. If like is visible the photo is not yet liked,
            // so a like is sent; if unlike is visible the user is asked to confirm. If neither is
            // visible, refreshLikeState is still waiting, hence the retry toast.
            if (mImgLike.getVisibility() == View.VISIBLE) {
                setStatusVisible(true);
                // The spinner stays up until one of the like callbacks hides it.
                likeService.sendUserAction(getActivity(), "image",
                        String.valueOf(photo.getId()), "like");

                analytics.trackView(getActivity(), ActionLabels.labelFor("like"),
                        String.valueOf(photo.getId()), "click");
            } else if (mImgUnLike.getVisibility() == View.VISIBLE) {
                confirmUnlike();
            } else {
                Toast.makeText(getActivity(), "Please try after some time", Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            Intent intent = new Intent(getActivity(), LoginScreenActivity.class);
            intent.putExtra("referrer", "follow");
            startActivity(intent);
        }
    }

    private void confirmUnlike() {
        // The prompt is a custom title view with text size 18, the text_color colour and 50 px
        // padding on all sides but the bottom.
        CustomFontTextView title = new CustomFontTextView(getActivity(), 0);
        title.setPadding(50, 50, 50, 0);
        title.setTextSize(18);
        title.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color));
        title.setText(getString(R.string.dlg_unlike_txt));
        new AlertDialog.Builder(getActivity())
                .setCustomTitle(title)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    // Only the positive answer sends the "-like" action; the negative button has
                    // no listener and just dismisses the dialog.
                    @Override public void onClick(DialogInterface dialog, int which) {

                        setStatusVisible(true);
                        likeService.sendUserAction(getActivity(), "image",
                                String.valueOf(photo.getId()), "-like");
                        analytics.trackView(getActivity(), ActionLabels.labelFor("-like"),
                                String.valueOf(photo.getId()), "click");
                    }
                })
                .setNegativeButton(android.R.string.no, null).show();
    }

    /**
     * With a token, both icons are hidden while the presenter loads the photo's info, so taps get
     * the retry toast until onLikeUpdated shows an icon. Without a token the not-liked icon is
     * shown, and tapping it leads to login.
     */
    private void refreshLikeState() {
        if (session.getToken() != null) {
            hideLikeButtons();
            likeService.loadEntityInfo(String.valueOf(photo.getId()),getActivity(), "image");

        }else {
            showNotLikedState();
        }
    }

    private void hideLikeButtons() {
        mImgLike.setVisibility(View.GONE);
        mImgUnLike.setVisibility(View.GONE);
    }

    private void showNotLikedState() {
        mImgUnLike.setVisibility(View.GONE);
        mImgLike.setVisibility(View.VISIBLE);
    }

    private void showLikedState() {
        mImgLike.setVisibility(View.GONE);
        mImgUnLike.setVisibility(View.VISIBLE);
    }

    //region View Actions
    @OnClick
    public void OnCLickImgDownload() {
        download();
    }

    @OnClick
    public void OnClickFullImage() {
        // isShown is also false when an ancestor is hidden; in that case the menu is set visible.
        if (!imageActionMenu.isShown()) {
            imageActionMenu.setVisibility(View.VISIBLE);

        } else {
            imageActionMenu.setVisibility(View.GONE);
        }
    }

    @OnClick
    public void OnClickLike() {
        handleLikeClick();
    }

    @OnClick
    public void OnClickShare() {
        share();
    }

    @OnClick
    public void OnClickTextBack() {
        // Back closes the whole hosting activity, not just this page.
        getActivity().finish();
    }
    // endregion

    public void onLikeSucceeded() {
        setStatusVisible(false);
        String label = null;
        if (mImgLike.getVisibility() == View.VISIBLE) {
            showLikedState();
            label = ActionLabels.labelFor("like");
        } else {
            showNotLikedState();
            label = ActionLabels.labelFor("-like");
        }
        analytics.trackView(getActivity(), label, String.valueOf(photo.getId()), "success");
    }

    public
    void onLikeResponse(String status) {
        // The literal comes first, so a null status counts as failure. Any status other than ok
        // just hides the spinner and leaves the icons as they were.
        if("ok".equalsIgnoreCase(status)) {
            onLikeSucceeded();
        } else {
            setStatusVisible(false);
        }
    }

    public
    void setStatusVisible(boolean visible) {
        if(visible) {
            mImageStatus.setVisibility(View.VISIBLE);
        } else {
            mImageStatus.setVisibility(View.GONE);
        }
    }

    public void onLikeUpdated(boolean isLiked,String id){
        try {
            // Only an update whose id matches this photo's id, compared as strings (42 matches
            // "42"), changes the icons; a null id or any other exception is ignored.
            if (id.equalsIgnoreCase(String.valueOf(photo.getId()))){
                        if (isLiked ){

                            showLikedState();
                        } else {
                            showNotLikedState();
                        }
                    }

        } catch (Exception e) {
            //do nothing
        }
    }


    @Override
    public
    boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info =
                (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // Every attached page is offered the item; only the page on screen made the menu.
        if (!getUserVisibleHint()) return false;
        // downloadImg comes from the save_image menu inflated in onCreateContextMenu.
        switch (item.getItemId()) {
            case R.id.downloadImg:
               download();
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    public boolean checkStoragePermission() {

            // Below Android 6.0 storage permission is granted at install, so the check passes
            // there; a null activity also passes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Activity activity = getActivity();

                if (activity != null && ContextCompat.checkSelfPermission(getActivity(), android
                        .Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager
                        .PERMISSION_GRANTED) {
                    setStatusVisible(false);
                    // Request code 1 is the one onRequestPermissionsResult matches.
                    requestPermissions(
                            new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

                   return false;
                }
            }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // A grant restarts download from the top.
                    download();

                } else {
                    Toast.makeText(getActivity(), "Permission denied", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }


    @Override
    public
    void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the setUserVisibleHint call below, which skips tracking while
        // analytics is null.
        SydeTiaApplication.getInstance(getActivity()).getAppComponent().inject(this);
        // Needs the arguments set by newInstance.
        photo = getArguments().getParcelable(ARGUMENT_PHOTO);
        album = getArguments().getParcelable(ARGUMENT_ALBUM);
        imageId = getArguments().getInt(ARGUMENT_IMAGE_ID);

        // The pager marks its current page visible before the page is created; track it now.
        setUserVisibleHint(getUserVisibleHint());

    }

    @Override
    public
    void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu appears on a long press of the image, which is registered in onCreateView.
        getActivity().getMenuInflater().inflate(R.menu.save_image, menu);
    }

    @Override
    public
    View onCreateView(LayoutInflater inflater,
                      ViewGroup container,
                      Bundle savedInstanceState) {

        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_image_fullscreen, container,
                false);
        ButterKnife.bind(this,v);

        if (album!=null){
            mShare.setVisibility(View.VISIBLE);

        }

        // Display uses the photo's url, while download fetches getDownloadUrl.
        ImageLoader.loadBitmap(getActivity(), image, this.photo.getUrl());



        registerForContextMenu(image);

        // The task must exist before scheduleHideMenu posts it.
        createHideMenuTask();

        // The overlay starts visible and hides itself 2000 ms later.
        imageActionMenu.setVisibility(View.VISIBLE);

        scheduleHideMenu();

        // Refreshes on view creation only for the page whose photo is the one that was opened, and
        // only if a visible hint has not already started a refresh. If pages for photos 6, 7 and 8
        // are created after opening 7, only page 7 refreshes here; the others wait for
        // setUserVisibleHint(true).
        if (!likeChecked && photo.getId()==imageId) {
            refreshLikeState();
        }

        return v;

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !screenTracked && analytics != null) {
            analytics.trackScreen(getActivity(), "ImageFullScreenFragment");
            screenTracked = true;
        }
        // A refresh needs the view, so the hint replayed from onCreate never starts one. Any call
        // that does not start a refresh resets likeChecked, so swiping away (false) and back
        // (true) checks the like state again.
        if (isVisibleToUser && getView() != null && !likeChecked) {
            likeChecked = true;
            refreshLikeState();

        } else{
                    likeChecked = false;

        }

    }

}
