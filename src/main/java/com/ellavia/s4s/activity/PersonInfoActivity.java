/*
 * Shows the logged-in user's avatar, nickname and gender, and lets the user change each one
 * through a dialog. The avatar goes through a chain of activity results. takePhoto (code 10) or
 * pickPhoto (code 11) leads to cropImage (code 12), then uploadAvatar, then updateAvatar. The
 * upload returns a URL, and that URL is then saved to the profile. Nickname and gender edits
 * change the shared user object before the request is sent and restore the old value if the
 * request fails. Every successful change saves the user in AccountManager and posts a ProfileInfo
 * event.
 */
package com.ellavia.s4s.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.HttpManager;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.account.User;
import com.ellavia.s4s.listener.ProfileInfo;
import com.ellavia.s4s.network.ApiClient;
import com.ellavia.s4s.network.ApiImpl;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.s4s.util.ColorUtils;
import com.ellavia.sloth.app.widget.TextDrawable;
import com.ellavia.sloth.app.widget.fragment.EditDialogFragment;
import com.ellavia.sloth.app.widget.fragment.ListDialogFragment;
import com.ellavia.sloth.common.event.EventBus;
import com.ellavia.sloth.util.CommonUtils;
import com.ellavia.sloth.util.DensityUtils;
import com.ellavia.sloth.util.Logger;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonInfoActivity extends BaseActivity {

    private static final String TAG = PersonInfoActivity.class.getSimpleName();

    /**
     * Package-private, not private, because the view binder assigns these fields directly.
     */
    @Bind(R.id.personal_info_head_image)
    SimpleDraweeView mAvatar;

    @Bind(R.id.nickname)
    TextView mNickTxt;

    @Bind(R.id.sex)
    TextView mGenderTxt;

    /**
     * Set by takePhoto before the camera starts. The code-10 handler reads this path instead of
     * the result intent, because the camera writes to the file passed as EXTRA_OUTPUT.
     */
    protected String cameraImagePath;

    /**
     * Cached from AccountManager by refreshUserInfo, changed in place by the edit handlers and
     * then saved back. When it is null, the nickname and gender clicks do nothing.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_data);
        // Must run before refreshUserInfo, which writes to the bound views.
        ButterKnife.bind(this);
        refreshUserInfo();
    }


    /**
     * A non-null avatar URL takes priority over the generated letter avatar. If both the URL and
     * the display name are missing, the avatar view is left unchanged. A null nickname is shown as
     * an empty string.
     */
    private void refreshUserInfo() {
        user = AccountManager.getInstance().getUser();
        if (user != null) {
            if (user.getAvatarUrl() != null) {
                mAvatar.setImageURI(Uri.parse(user.getAvatarUrl()));
            } else if (!TextUtils.isEmpty(user.getUserDisplayName())) {
                mAvatar.setImageDrawable(createDefaultAvatar(user.getUserDisplayName()));
            }

            mGenderTxt.setText(user.getGenderDispString(this, user.getSex()));
            mNickTxt.setText(user.getNickName() != null ? user.getNickName() : "");
        }
    }


    /**
     * Draws the first character of the name on a colour picked from the name's hash, so the same
     * name always gets the same colour. The name must be non-empty because of substring(0, 1); the
     * caller checks this. For example, "Anna" draws "A". The font size is 23dp converted to
     * pixels.
     */
    private TextDrawable createDefaultAvatar(String avatar) {
        return TextDrawable.builder().beginConfig().fontSize(DensityUtils.dp2px(this, 23.0F))
                .endConfig()
                .build(avatar.substring(0, 1), ColorUtils.getColorByHash(avatar.hashCode()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled camera, gallery or crop screen ends the flow without a toast.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        // Camera result: the photo is already in the file at cameraImagePath.
        if (requestCode == 10) {
            if (cameraImagePath != null) {
                cropImage(cameraImagePath);
            }
        } else if (requestCode == 11) {
            // Gallery result: the content Uri is turned into a file path through the media store
            // DATA column of its first row.
            if (intent == null) {
                return;
            }
            final Uri selectedImage = intent.getData();
            if (selectedImage == null) {
                return;
            }

            Cursor cursor = getContentResolver().query(selectedImage, null, null, null, null);
            final String path;
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                path = cursor.getString(columnIndex);
                // Only a non-null path to a file that is missing on disk stops the flow here.
                if (path != null && !new File(path).exists()) {
                    showToast(getString(R.string.picture_not_found));
                    return;
                }
            } else {
                showToast(getString(R.string.picture_not_found));
                return;
            }

            cursor.close();
            cropImage(path);

        } else if (requestCode == 12) {
            // Crop result: the crop screen returns the cropped file's path in the "image-path"
            // extra.
            String uploadFilePath = intent.getStringExtra("image-path");
            if (uploadFilePath != null) {
                Logger.debug(LOG_TAG, "crop path:" + uploadFilePath);
                uploadAvatar(uploadFilePath);
            }
        }
    }

    /**
     * Sends the file as a multipart form part named "image". Nothing is sent if the file does not
     * exist. The server's reply string is used as the new avatar URL.
     */
    protected void uploadAvatar(String filepath) {
        Logger.debug(LOG_TAG, "onPictureToken filepath:" + filepath);

        final File file = new File(filepath);

        if (file.exists()) {
            RequestBody requestfile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("image", file.getName(), requestfile);

            addSubscription(ApiClient.getApiService()
                    .uploadUserPic(part)
                    .compose(HttpManager.<String>observerTransform())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ProgressSubscriber<String>(this, true) {
                        @Override
                        protected void _onNext(String s) {
                            handleAvatarUploaded(s);
                        }

                        @Override
                        protected void _onError(int code, String message) {

                        }

                        // Deletes the local cropped file once the profile update has been started,
                        // without waiting for it to finish.
                        protected void handleAvatarUploaded(String avatarUrl) {
                            updateAvatar(avatarUrl);
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                    }));
        }
    }

    /**
     * The argument is the URL returned by the upload, not a local path. Only a response that
     * carries a non-null avatar URL updates the view, the cached user and AccountManager, and
     * posts ProfileInfo.
     */
    private void updateAvatar(String filepath) {
        addSubscription(ApiImpl.instance()
                .profileModify(filepath, new ProgressSubscriber<User>(this, true) {
                    @Override
                    protected void _onNext(User user) {
                        handleProfileUpdated(user);
                    }

                    @Override
                    protected void _onError(int code, String message) {

                    }

                    protected void handleProfileUpdated(User newUser) {
                        if (newUser != null && newUser.getAvatarUrl() != null) {
                            mAvatar.setImageURI(Uri.parse(newUser.getAvatarUrl()));
                            user.setAvatarUrl(newUser.getAvatarUrl());
                            AccountManager.getInstance().setUser(user);
                            EventBus.post(new ProfileInfo());
                        }
                    }
                }));

    }


    /**
     * Offers two choices, picking a local picture or taking a new photo. The chosen entry is
     * matched by its displayed string, so any entry other than the local-pick text starts the
     * camera.
     */
    public void onHeadImageClick(View view) {
        ArrayList<String> items = new ArrayList<>();
        items.add(getString(R.string.pick_picture_from_local));
        items.add(getString(R.string.take_new_photo));
        ListDialogFragment fragment = ListDialogFragment.newInstance(PersonInfoActivity.this, items, new ListDialogFragment.ListItemListener() {
            @Override
            public void onItemSelected(final String item) {
                if (getString(R.string.pick_picture_from_local).equals(item)) {
                    pickPhoto();
                } else {
                    takePhoto();
                }
            }

            @Override
            public void onCancel() {
                // do nothing
            }
        });

        if (fragment != null) {
            fragment.show(getFragmentManager(), "Photo Dialog");
        }
    }

    /**
     * Opens an edit dialog filled in with the current nickname and limited to 20 characters.
     */
    public void onNicknameClick(View view) {
        if (user == null) {
            return;
        }
        EditDialogFragment fragment = EditDialogFragment.newInstance(PersonInfoActivity.this, getString(R.string.personal_edit_nick_title),
                getString(R.string.personal_edit_nick_name_hint), user.getNickName(),
                getString(R.string.personal_edit_nick_yes), getString(R.string.personal_edit_nick_cancel),
                new EditDialogFragment.EditDialogListener() {

                    @Override
                    public void onConfirm(final String value) {
                        Logger.log("[mira]EditNameDialog onDone result: " + value);

                        // Blank input is ignored, and so is input equal to the current nickname.
                        // The comparison uses the untrimmed value. For example, with "Bob" stored,
                        // "Bob " is not equal, so the trimmed "Bob" is still sent.
                        if (TextUtils.isEmpty(value.trim()) || value.equals(user.getNickName())) {
                            return;
                        }

                        // The new nickname is set before the request because profileModify sends
                        // the whole user. oldNick lets _onError roll it back.
                        final String oldNick = user.getNickName();
                        user.setNickName(value.trim());
                        addSubscription(ApiImpl.instance()
                                .profileModify(user, new ProgressSubscriber<User>(PersonInfoActivity.this, true) {

                                    @Override
                                    protected void _onNext(User user) {
                                        handleNickUpdated(user);
                                    }

                                    @Override
                                    protected void _onError(int code, String message) {
                                        PersonInfoActivity.this.user.setNickName(oldNick);
                                    }

                                    // Shows the trimmed dialog value rather than a value from the
                                    // server response.
                                    protected void handleNickUpdated(User newUser) {
                                        mNickTxt.setText(value.trim());
                                        user.setNickName(value.trim());
                                        accountManager.setUser(user);
                                        EventBus.post(new ProfileInfo());
                                    }
                                }));

                    }

                    @Override
                    public void onCancel() {
                        Logger.log("[mira]EditNameDialog onCancel");
                    }
                });
        fragment.setMaxLength(20);
        fragment.setMaxLengthMessage(getString(R.string.baby_info_nickname_too_long));
        fragment.show(getFragmentManager(), "Relation edit etdialog");
    }

    /**
     * Choosing the "man" entry maps to 1 and anything else maps to 0. If the result equals the
     * current sex, no request is made. For example, a stored 1 plus choosing "man" does nothing.
     */
    public void onGenderClick(View view) {
        if (user == null) {
            return;
        }
        ArrayList<String> items = new ArrayList<>();
        items.add(getString(R.string.man));
        items.add(getString(R.string.woman));
        ListDialogFragment fragment = ListDialogFragment.newInstance(PersonInfoActivity.this, items, new ListDialogFragment.ListItemListener() {
            @Override
            public void onItemSelected(final String item) {
                final Integer sex = getString(R.string.man).equals(item) ? 1 : 0;
                if (sex.equals(user.getSex())) {
                    return;
                }
                // Same rollback pattern as the nickname: set first, then restore oldSex on error.
                final Integer oldSex = user.getSex();
                user.setSex(sex);

                addSubscription(ApiImpl.instance()
                        .profileModify(user, new ProgressSubscriber<User>(PersonInfoActivity.this, true) {
                            @Override
                            protected void _onNext(User user) {
                                handleGenderUpdated(user);
                            }

                            @Override
                            protected void _onError(int code, String message) {
                                PersonInfoActivity.this.user.setSex(oldSex);
                            }

                            // The label is set to the chosen entry's text and the cached user is
                            // given the new sex value before it is saved.
                            protected void handleGenderUpdated(User user) {
                                mGenderTxt.setText(item);
                                PersonInfoActivity.this.user.setSex(sex);
                                accountManager.setUser(PersonInfoActivity.this.user);
                                EventBus.post(new ProfileInfo());
                            }
                        }));
            }

            @Override
            public void onCancel() {
                // do nothing
            }
        });

        if (fragment != null) {
            fragment.show(getFragmentManager(), "Gender Dialog");
        }
    }

    /**
     * Needs mounted external storage. The file name carries a timestamp to the second, in
     * yyyyMMddHHmmss form, and the storage directory is created if it is missing. The output file
     * is passed as a file Uri so that the camera writes to it. If no camera app handles the
     * intent, a toast is shown.
     */
    public void takePhoto() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            String filename = "viro_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date()) + ".png";

            File output = CommonUtils.getStorageDir(this);
            if (!output.exists()) {
                output.mkdirs();
            }
            File outputfile = new File(output, filename);
            cameraImagePath = outputfile.getAbsolutePath();

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri uri = Uri.fromFile(outputfile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

            try {
                startActivityForResult(intent, 10);
            } catch (ActivityNotFoundException e) {
                showToast(getString(R.string.camera_not_prepared));
            }
        } else {
            showToast(getString(R.string.sdcard_not_exist_toast));
        }
    }


    public void pickPhoto() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Intent intent;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
            } else {
                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            }

            startActivityForResult(intent, 11);
        } else {
            showToast(getString(R.string.sdcard_not_exist_toast));
        }
    }

    /**
     * Starts the crop screen for a square avatar whose side is the avatar_size dimension in
     * pixels, with a 1:1 aspect ratio. The input path goes in "image-path" and the output path in
     * "avatarname", pointing at "avatar_crop_temp" in the cache directory. A failure to create
     * that file is only logged. The result comes back under code 12.
     */
    public void cropImage(String filepath) {
        int size = getResources().getDimensionPixelSize(R.dimen.avatar_size);
        File dir = getCacheDir();
        String st = dir.toString();
        Logger.debug(LOG_TAG, "dir " + st);

        File imageFile = new File(dir, "avatar_crop_temp");

        try {
            imageFile.createNewFile();
        } catch (IOException e) {
            Logger.error(LOG_TAG, "crop ex:" + e.getMessage());
        }

        if (imageFile != null) {
            Intent intent = new Intent(this, CropImage.class);
            intent.putExtra("image-path", filepath);
            intent.putExtra("scale", true);
            intent.putExtra("avatarname", imageFile.getPath());
            Logger.debug(LOG_TAG, "path : " + imageFile.getPath());
            intent.putExtra("outputX", size);
            intent.putExtra("outputY", size);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);

            startActivityForResult(intent, 12);
        }
    }
}
