/*
 * Shows the user's account screen: the user id, a profile photo, and the phone number and email
 * with their last two characters masked, each with change or register buttons that post numbered
 * events to the StateMachine. getContentView binds the views, prepares photoData as the local
 * photo file, fills the screen from MgrConfig and then wires the listeners. Tapping the photo
 * opens a popup to pick from the gallery, capture with the camera or delete. Gallery and camera
 * hand off through startActivityForResult, while delete uploads at once. uploadPhoto sends the
 * file, if present, as a multipart request, refreshes the profile on success and redraws the
 * photo, with isUploading blocking the popup meanwhile.
 */
package kr.cyretro.atlansmart.Chapter;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.ContextCompat;

import gsondata.resultDefault;

import java.io.File;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.BaseControl.ImageLoader;
import kr.cyretro.atlansmart.Manager.EngineSettings;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.MgrConfigJoin;
import kr.cyretro.atlansmart.STRUCT.FileEntry;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.Utils.DialogHelper;
import kr.cyretro.atlansmart.basechapter.BaseChapter;
import kr.cyretro.atlansmart.AppDelegate;

import android.annotation.SuppressLint;

import app.atlan.AtlanPaths;

import app.network.ServiceFactory;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountInfoChapter extends BaseChapter {
    ImageView prevButton;

    RelativeLayout rootLayout;
    TextView myIdText = null;
    RelativeLayout hasPhoneLayout = null;
    TextView phoneNumberText = null;
    Button changePhoneButton = null;
    RelativeLayout noPhoneLayout = null;
    TextView phoneNotRegisteredText = null;
    Button regPhoneButton = null;
    RelativeLayout hasEmailLayout = null;
    TextView emailText = null;
    Button changeEmailButton = null;
    RelativeLayout noEmailLayout = null;
    TextView emailNotRegisteredText = null;
    Button regEmailButton = null;

    /**
     * Request codes passed to startActivityForResult so that the gallery result and the camera
     * result can be told apart when they come back.
     */
    public static final int GALLERY_REQUEST_CODE = 50034;
    public static final int CAMERA_REQUEST_CODE = 50035;
    /**
     * Holds the local photo file that gallery, camera and delete work on, plus a version marker
     * that this class sets to 1 for gallery, 2 for camera and 3 after a delete.
     */
    public FileEntry photoData = new FileEntry();
    ImageView profileImage;

    MgrConfig mgrConfig;

    private static final int ACTION_NONE = 0;
    private static final int ACTION_CHANGE = 1;

    ImageLoader imageLoader;
    Dialog popupDialog;

    /**
     * Set when an upload starts and cleared on every error path and in handleUploadResult; while
     * true, showPhotoPopup returns without opening the menu.
     */
    private boolean isUploading;

    /**
     * One listener is shared by every top-level button and dispatches on the view id; the lint
     * suppression is needed because the switch uses R.id values as case labels.
     */
    @SuppressLint("NonConstantResourceId")
    final View.OnClickListener clickListener = view -> handleClick(view);

    public AccountInfoChapter(int id) {
        super(id);
    }

    @Override
    public void initViews() {

    }

    /**
     * Returns true only when CAMERA is already granted. Otherwise it asks for the permission with
     * request code 1004 and returns false, so the caller stops and the camera is not launched from
     * this call.
     */
    private boolean checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(
                AtlanSmart.appContext,
                Manifest.permission.CAMERA
        ) != PackageManager.PERMISSION_GRANTED) {
            // Both branches end up requesting the permission; the rationale branch only checks
            // again that the state is still DENIED before asking.
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    (Activity) AtlanSmart.appContext,
                    Manifest.permission.CAMERA)
            ) {
                if (ContextCompat.checkSelfPermission(
                        AtlanSmart.appContext,
                        Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_DENIED) {
                    ActivityCompat.requestPermissions(
                            (Activity) AtlanSmart.appContext,
                            new String[]{Manifest.permission.CAMERA},
                            1004
                    );
                }

            } else {
                ActivityCompat.requestPermissions(
                        (Activity) AtlanSmart.appContext,
                        new String[]{Manifest.permission.CAMERA},
                        1004
                );
            }
            return false;
        }
        return true;
    }

    /**
     * Must run after getContentView has bound these views; any of them that is still null here
     * would throw.
     */
    private void setClickListeners() {
        prevButton.setOnClickListener(clickListener);
        profileImage.setOnClickListener(clickListener);
        changePhoneButton.setOnClickListener(clickListener);
        regPhoneButton.setOnClickListener(clickListener);
        changeEmailButton.setOnClickListener(clickListener);
        regEmailButton.setOnClickListener(clickListener);
    }

    /**
     * The entry's source is the profile's photoUrl and its target is imgPath + "Photo1.jpg".
     */
    private void initPhotoFile() {
        photoData = new FileEntry(MgrConfigJoin.getInstance().m_UserProfile.photoUrl, AtlanPaths.imgPath + "Photo1.jpg", 1);
        File rootDir = new File(AtlanPaths.imgPath);
        if (!rootDir.isDirectory()) {
            rootDir.mkdirs();
        }

        // The entry's own rootDir is checked separately, because it is not guaranteed to be the
        // same directory as imgPath.
        if (!photoData.rootDir.isDirectory()) {
            photoData.rootDir.mkdirs();
        }

        // A stale file is removed so that, later, uploadPhoto's exists() check is true only for a
        // photo picked or captured after this screen opened.
        if (photoData.file.exists()) {
            photoData.file.delete();
        }
    }

    /**
     * Back and the four phone or email buttons only post numbered events to the StateMachine; only
     * the photo is handled locally, by opening the popup.
     */
    private void handleClick(View view) {
        switch (view.getId()) {
            case R.id.TOP_PREV:
                StateMachine.getInstance().onEvent(2);
                break;
            case R.id.profile_image:
                showPhotoPopup();
                break;

            case R.id.change_phone_num:
                StateMachine.getInstance().onEvent(35);
                break;
            case R.id.reg_phone_num:
                StateMachine.getInstance().onEvent(36);
                break;
            case R.id.change_email:
                StateMachine.getInstance().onEvent(37);
                break;
            case R.id.reg_email:
                StateMachine.getInstance().onEvent(38);
                break;
        }
    }

    /**
     * Marks the entry as a gallery change, starts the image picker with the photo file as the
     * output target, and then closes the popup.
     */
    private void openGallery(View view) {
        photoData.version = ACTION_CHANGE;

        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("vnd.android.cursor.dir/image");
        Uri uri = Uri.fromFile(photoData.file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        ((Activity) AtlanSmart.appContext).startActivityForResult(intent, GALLERY_REQUEST_CODE);
        if (popupDialog != null) {
            popupDialog.dismiss();
        }
    }

    /**
     * If the permission is not granted yet, it returns and the popup stays open; the user has to
     * tap camera again after granting.
     */
    private void requestCameraCapture(View view) {
        if (!checkCameraPermission()) {
            return;
        }
        launchCamera();
    }

    /**
     * The file is deleted before uploadPhoto(0). With no file, no photo part is attached and the
     * request carries only the userid, and handleUploadResult's case 0 then shows the placeholder.
     */
    private void deleteProfilePhoto(View view) {
        File currentPhotoFile = new File(photoData.file.toString());
        if (currentPhotoFile.exists()) {
            currentPhotoFile.delete();
        }

        profileImage.setPadding(
                (int) AtlanSmart.getDimension2(R.dimen.dp5),
                (int) AtlanSmart.getDimension2(R.dimen.dp5),
                (int) AtlanSmart.getDimension2(R.dimen.dp5),
                (int) AtlanSmart.getDimension2(R.dimen.dp5)
        );

        // The upload is asynchronous, so the version is set and the popup closed before any
        // response arrives.
        uploadPhoto(0);
        photoData.version = ACTION_NONE + 3;
        if (popupDialog != null) {
            popupDialog.dismiss();
        }
    }

    private void closePopup(View view) {
        if (popupDialog != null) {
            popupDialog.dismiss();
        }
    }

    /**
     * The menu is ignored during an upload, so a delete or a change can't start while a request is
     * still in flight.
     */
    private void showPhotoPopup() {
        if (isUploading) {
            return;
        }

        AtlanSmart.getStringArray2(R.array.detail_share_item);
        LayoutInflater inflater = (LayoutInflater) AtlanSmart.appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View popupView = inflater.inflate(R.layout.select_picture_popup, null);
        TextView selectPictureTitleTv = (TextView) popupView.findViewById(R.id.select_picture_title);
        TextView selectPictureAlbumTv = (TextView) popupView.findViewById(R.id.select_picture_album);
        TextView selectPictureCamera = (TextView) popupView.findViewById(R.id.select_picture_camera);
        TextView selectPictureDeleteTv = (TextView) popupView.findViewById(R.id.select_picture_delete);

        TextView closeButton = popupView.findViewById(R.id.tv_picpopup_close);

        selectPictureTitleTv.setText(R.string.messagebox_msg_profile_picture_menu);

        selectPictureAlbumTv.setOnClickListener(view -> openGallery(view));
        selectPictureCamera.setOnClickListener(view -> requestCameraCapture(view));
        selectPictureDeleteTv.setOnClickListener(view -> deleteProfilePhoto(view));
        closeButton.setOnClickListener(view -> closePopup(view));

        popupView.setClickable(true);
        // appContext is cast to Activity elsewhere in this class, so it must be an Activity
        // context for this Dialog to show.
        popupDialog = new Dialog(AtlanSmart.appContext);
        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupDialog.setContentView(popupView);
        popupDialog.setCancelable(true);
        popupDialog.setCanceledOnTouchOutside(true);
        // A transparent window background lets the popup layout draw its own edges without the
        // default dialog frame.
        popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupDialog.show();
    }

    /**
     * Needs mgrConfig, imageLoader and photoData to be set first, which is why getContentView
     * calls initPhotoFile and the rest before this.
     */
    private void updateAccountInfo() {
        myIdText.setText(mgrConfig.m_stUserInfo.userId);
        if (null != AtlanSmart.appContext) {
            // An empty name loads "" as a placeholder centred unscaled; any other name is fetched
            // from the server's uploadedFiles folder and cropped to fill.
            if (photoData.name.equals("")) {
                imageLoader.displayImage("", profileImage);
                profileImage.setScaleType(ImageView.ScaleType.CENTER);
            } else {
                imageLoader.displayImage(EngineSettings.getSnsSecureBase() + "/uploadedFiles/" + photoData.name, profileImage);
                profileImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }

        if (!mgrConfig.m_stUserInfo.phone.equals("")) {
            // 전화번호 뒤 두 자리를 가리고 하이픈을 넣어 표시
            StringBuilder stringBuilder = new StringBuilder(mgrConfig.m_stUserInfo.phone.substring(0, mgrConfig.m_stUserInfo.phone.length() - 2) + "**");
            // Example: "01012345678" becomes "010123456**"; inserting at length-4 = 7 gives
            // "0101234-56**", and then inserting at 3 gives "010-1234-56**". The later insert sits
            // before the earlier one, so the first index is not shifted.
            stringBuilder.insert(stringBuilder.length() - 4, "-");
            stringBuilder.insert(3, "-");
            phoneNumberText.setText(stringBuilder.toString());
            hasPhoneLayout.setVisibility(View.VISIBLE);
            noPhoneLayout.setVisibility(View.GONE);
        } else {
            hasPhoneLayout.setVisibility(View.GONE);
            noPhoneLayout.setVisibility(View.VISIBLE);
        }

        if (!mgrConfig.m_stUserInfo.email.equals("")) {
            int position = 0;
            position = mgrConfig.m_stUserInfo.email.indexOf("@");

            String emailParts[] = mgrConfig.m_stUserInfo.email.split("@");

            // 이메일 아이디 뒤 두 자리를 가림
            emailParts[0] = emailParts[0].substring(0, Math.max(0, emailParts[0].length() - 2)) + "**";

            emailText.setText(emailParts[0] + "@" + emailParts[1]);

            hasEmailLayout.setVisibility(View.VISIBLE);
            noEmailLayout.setVisibility(View.GONE);
        } else {
            hasEmailLayout.setVisibility(View.GONE);
            noEmailLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ViewGroup getContentView() {
        // rootView is assigned here, and releaseView in the base class presumably clears it after
        // this class dismisses its popup.
        rootView = (ViewGroup) LayoutInflater.from(AtlanSmart.appContext).inflate(R.layout.account_info, null);

        rootLayout = rootView.findViewById(R.id.TOP_ROOT);

        prevButton = (ImageView) rootView.findViewById(R.id.TOP_PREV);
        profileImage = (ImageView) rootView.findViewById(R.id.profile_image);
        myIdText = (TextView) rootView.findViewById(R.id.my_id);
        hasPhoneLayout = (RelativeLayout) rootView.findViewById(R.id.has_phone_layout);
        phoneNumberText = (TextView) rootView.findViewById(R.id.phone_number_text);
        noPhoneLayout = (RelativeLayout) rootView.findViewById(R.id.no_phone_layout);
        phoneNotRegisteredText = (TextView) rootView.findViewById(R.id.phone_number_not_register_text);
        hasEmailLayout = (RelativeLayout) rootView.findViewById(R.id.has_email_layout);
        emailText = (TextView) rootView.findViewById(R.id.email_text);
        noEmailLayout = (RelativeLayout) rootView.findViewById(R.id.no_email_layout);
        emailNotRegisteredText = (TextView) rootView.findViewById(R.id.email_not_register_text);
        changePhoneButton = (Button) rootView.findViewById(R.id.change_phone_num);
        regPhoneButton = (Button) rootView.findViewById(R.id.reg_phone_num);
        changeEmailButton = (Button) rootView.findViewById(R.id.change_email);
        regEmailButton = (Button) rootView.findViewById(R.id.reg_email);

        mgrConfig = MgrConfig.getInstance();

        imageLoader = new ImageLoader(AtlanSmart.appContext);

        // initPhotoFile must come before updateAccountInfo, which reads photoData.name, and
        // listeners come last so no tap reaches unbound views.
        initPhotoFile();
        updateAccountInfo();
        setClickListeners();
        return rootView;
    }

    @Override
    public void releaseView() {
        if (popupDialog != null) {
            if (popupDialog.isShowing()) {
                popupDialog.dismiss();
            }
            popupDialog = null;
        }

        super.releaseView();
    }

    /**
     * action picks what handleUploadResult shows on success: 0 clears the photo, 1 loads the new
     * photoUrl, and any other value only clears isUploading.
     */
    public void uploadPhoto(final int action) {
        isUploading = true;

        DialogHelper.showLoadingAsync();

        // A missing file leaves photo1 null, so the request sends only the userid field.
        File file = photoData.file.exists() ? photoData.file : null;
        MultipartBody.Part photo1 = null;
        if (file != null) {
            RequestBody reqBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            photo1 = MultipartBody.Part.createFormData("photo1", file.getName(), reqBody);
        }

        Call<resultDefault> uploadCall = ServiceFactory.createLenientService(EngineSettings.getSnsSecureBase())
                .updateUserProfileImage(
                        MultipartBody.Part.createFormData("userid", MgrConfig.getInstance().m_stUserInfo.userId),
                        photo1
                );
        uploadCall.enqueue(new Callback<resultDefault>() {
            @Override
            public void onResponse(@NonNull Call<resultDefault> call, @NonNull Response<resultDefault> response) {
                // The loading dialog is dismissed on every response, whether or not it succeeded.
                DialogHelper.dismissDialogsAsync();

                resultDefault result = response.body();

                // Success needs an HTTP 2xx, a parsed body and isok == 1; anything else falls
                // through to the network error dialog.
                if (response.isSuccessful() && result != null) {
                    if (result.isok == 1) {
                        // The profile is fetched again before the photo is redrawn, so case 1
                        // reads the new photoUrl; isUploading stays true until that callback runs.
                        AppDelegate.getInstance().requestUserProfile(() -> handleUploadResult(action));
                        return;
                    }
                }

                ((Activity) AtlanSmart.appContext).runOnUiThread(() -> showErrorDialog());

                isUploading = false;
            }

            @Override
            public void onFailure(@NonNull Call<resultDefault> call, @NonNull Throwable t) {
                ((Activity) AtlanSmart.appContext).runOnUiThread(() -> showFailureDialog());
                isUploading = false;
            }

            // ProfileBitmap is cleared in both cases, so the cached profile bitmap is dropped
            // after any successful change.
            private void handleUploadResult(int action) {
                switch (action) {
                    case 0:
                        imageLoader.displayImage("", profileImage);
                        profileImage.setScaleType(ImageView.ScaleType.CENTER);
                        Toast.makeText(AtlanSmart.appContext, R.string.delete_profile, Toast.LENGTH_SHORT).show();
                        MgrConfigJoin.getInstance().ProfileBitmap = null;
                        break;

                    case 1:
                        imageLoader.displayImage(EngineSettings.getSnsSecureBase() + "/uploadedFiles/" + MgrConfigJoin.getInstance().m_UserProfile.photoUrl, profileImage);
                        profileImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        Toast.makeText(AtlanSmart.appContext, R.string.change_profile, Toast.LENGTH_SHORT).show();
                        MgrConfigJoin.getInstance().ProfileBitmap = null;
                        break;
                }
                isUploading = false;
            }

            private void showErrorDialog() {
                AlertDialog.Builder builder = new AlertDialog.Builder(AtlanSmart.appContext)
                        .setTitle(R.string.messagebox_title_information)
                        .setMessage(R.string.messagebox_msg_network)
                        .setPositiveButton(R.string.verify, (dialog, which) -> dialog.dismiss());
                builder.show();
            }

            // Unlike the error path, the loading dialog is dismissed here, because onFailure does
            // not dismiss it before showing this.
            private void showFailureDialog() {
                DialogHelper.dismissDialogsAsync();
                AlertDialog.Builder builder = new AlertDialog.Builder(AtlanSmart.appContext)
                        .setTitle(R.string.messagebox_title_information)
                        .setMessage(R.string.messagebox_msg_network)
                        .setPositiveButton(R.string.verify, (dialog, which) -> dialog.dismiss());
                builder.show();
            }
        });
    }

    /**
     * Marks the entry as a camera change and passes a FileProvider URI for the photo file as the
     * capture target. The camera is started only if an app can handle the intent, but the popup is
     * closed either way.
     */
    public void launchCamera() {
        photoData.version = ACTION_CHANGE + 1;
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(AtlanSmart.appContext, "kr.cyretro.AtlanSmart.provider", photoData.file));
        if (null != cameraIntent.resolveActivity(AtlanSmart.appContext.getPackageManager())) {
            ((Activity) AtlanSmart.appContext).startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE);
        }
        if (popupDialog != null) {
            popupDialog.dismiss();
        }
    }
}
