/*
 * Collects a review for an order item (three rating bars, free text and pictures) and submits it
 * through the presenter. Choosing pictures in onActivityResult starts a fresh imageurl list and
 * posts one WHAT message per local path. The handler puts that path in url and calls http(), which
 * uploads it on a worker thread; each successful reply adds the server file path to imageurl and
 * posts WHAT1 to redraw the grid. The submit button joins imageurl with "&" and sends it with the
 * ratings, the text, the genus_id intent extra and the current user id.
 */
package com.zq.app.maker.ui.mine.mine_order.comment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zq.app.maker.MakerApplication;
import com.zq.app.maker.R;
import com.zq.app.maker.base.BaseActivity;
import com.zq.app.maker.bitmap.BitmapHelper;
import com.zq.app.maker.entitiy.FileUpdata;
import com.zq.app.maker.picture.Image;
import com.zq.app.maker.picture.NineGridTestLayout;
import com.zq.app.maker.util.FileUploader;

import io.github.lijunguan.imgselector.ImageSelector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentActivity extends BaseActivity implements CommentContract.CommentView {
    @BindView(R.id.exit_imageView)
    RelativeLayout exitImageView;
    @BindView(R.id.wallet_add_image)
    TextView walletAddImage;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.comment_star)
    RatingBar commentStar;
    @BindView(R.id.comment_content)
    EditText commentContent;
    @BindView(R.id.comment_photo)
    ImageView commentPhoto;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.image2)
    ImageView image2;
    @BindView(R.id.comment_image)
    NineGridTestLayout commentImage;
    @BindView(R.id.comment_star_Similarity)
    RatingBar commentStarSimilarity;
    @BindView(R.id.comment_star_attitude)
    RatingBar commentStarAttitude;
    @BindView(R.id.comment_star_efficiency)
    RatingBar commentStarEfficiency;
    @BindView(R.id.activity_comment)
    LinearLayout activityComment;

    private CommentContract.Presenter mPresenter;
    /**
     * Holds server file paths, not local ones. It stays null until the first selection, and each
     * selection replaces it, so uploads from an earlier selection are dropped from the submission.
     */
    List<String> imageurl = null;

    Gson gson = new Gson();
    File f;
    String imagepath;

    /**
     * Message codes: WHAT carries one local image path to upload; WHAT1 only asks for a grid
     * redraw.
     */
    public static final int WHAT = 2;
    public static final int WHAT1 = 3;
    String url;
    /**
     * Intent extra key that the caller sets; its value is read once in onCreate and sent as the
     * comment's genus_id.
     */
    public static final String GENUS_ID = "genus_id";
    private static final String UPLOAD_FAILED = "图片上传失败，请重新选择";
    String genus_id;


    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * uploads are started and the grid is redrawn from that thread.
     */
    Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT:
                    Log.e("2222", "handleMessage: " + url);
                    url = (String) msg.obj;
                    http();
                    break;
                case WHAT1:
                    ninegrid();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);

        initPresenter();
        initgetIntent();
    }

    private void initgetIntent(){
        Intent intent = getIntent();
        genus_id = intent.getStringExtra(GENUS_ID);
    }


    /**
     * Uploads the file at url on a new thread. FileUploader calls back on the main thread; the grid
     * refresh still goes through the handler.
     */
    public void http() {
        // Form fields sent with each file: the uploader's user id and a fixed originate of "1".
        Map<String, String> map = new HashMap<String, String>();
        map.put("user_id", MakerApplication.getInstance().getCurrentUser().getId());
        map.put("originate", "1");

        // Each upload keeps its own file: the next message sets url again before this thread runs.
        final File f = new File(url);
        BitmapHelper.getSmallBitmap(url);
        new Thread() {
            @Override
            public void run() {
                try {
                    FileUploader.upload("http://203.0.113.1/MrMaker/picture/uploadPicture.do",
                            f, map, new FileUploader.FileUploadListener() {
                        @Override
                        public void onProgress(long l, double v) {

                        }

                        @Override
                        public void onFinish(int i, String s, Map<String, List<String>> map) {
                            Gson gson = new Gson();
                            FileUpdata line = gson.fromJson(s, new TypeToken<FileUpdata>() {}.getType());
                            // An empty or unparsable reply, or one without data, only shows a
                            // warning; that picture then never reaches imageurl or the submitted
                            // pictureIds.
                            if (line == null || line.getData() == null) {
                                showWarning(UPLOAD_FAILED);
                                return;
                            }
                            // The list keeps the path the server returns. Uploads run on separate
                            // threads, so the list order follows completion order, not selection
                            // order.
                            imagepath = line.getData().getFilepath();
                            Log.e("2222", "onFinish: " + imagepath);
                            imageurl.add(imagepath);
                            handle.sendEmptyMessage(WHAT1);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showWarning(UPLOAD_FAILED);
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Decodes the image at str and rewrites that same file as PNG at quality 100, deleting and
     * re-creating it first. Errors are printed, not thrown.
     */
    public void saveBitmap(String str) {
        Bitmap b = BitmapFactory.decodeFile(str);
        Environment.getExternalStorageState();

        f = new File(str);
        FileOutputStream fOut = null;
        try {
            if (f.exists()) {
                f.delete();
            }
            f.createNewFile();
            fOut = new FileOutputStream(f);

            b.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void initPresenter() {
        // The constructor calls setPresenter(this) on this view, which is how mPresenter gets
        // assigned.
        new CommentPresenter(this);
    }

    @OnClick({R.id.exit_imageView, R.id.wallet_add_image, R.id.comment_photo, R.id.image1, R.id.image2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.exit_imageView:
                finish();
                break;
            case R.id.wallet_add_image:
                // Joins the uploaded paths with "&": for ["a", "b", "c"] this gives "a&b&c", and
                // for one path it gives "a". With no selection or no successful upload, null is
                // sent.
                String pictureIds = null;
                if (imageurl != null) {
                    for (int i=0; i<imageurl.size(); i++){
                        pictureIds = pictureIds == null ? imageurl.get(i) : pictureIds + "&" + imageurl.get(i);

                    }
                }
                // Ratings are sent as float text, so a rating of 4 becomes "4.0". The originate
                // field is fixed at "2".
                mPresenter.getComment(genus_id, commentContent.getText().toString(), commentStarSimilarity.getRating()+"",
                        commentStarAttitude.getRating()+"",
                        commentStarEfficiency.getRating()+"", "2", pictureIds, MakerApplication.getInstance().getCurrentUser().getId());
                break;

            case R.id.comment_photo:
                // Allows up to five pictures. The result returns in onActivityResult under request
                // code ImageSelector.REQUEST_SELECT_IMAGE.
                ImageSelector.getInstance()
                        .setSelectModel(ImageSelector.MULTI_MODE)//单选/多选
                        .setMaxCount(5)//最大选中数量
                        .setGridColumns(3)//设置图片列数
                        .setShowCamera(true)//是否可拍照
                        .setToolbarColor(getResources().getColor(R.color.colorPrimary))
                        .startSelect(this);
                break;
            // image1 and image2 act as a two-state toggle: tapping either one hides it and shows
            // the other.
            case R.id.image1:
                image1.setVisibility(View.GONE);
                image2.setVisibility(View.VISIBLE);
                break;
            case R.id.image2:
                image2.setVisibility(View.GONE);
                image1.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Rebuilds the grid from the full imageurl list on every call, so each finished upload redraws
     * all the pictures uploaded so far.
     */
    public void ninegrid() {
        List<Image> imageList = new ArrayList<>();
        for (int i = 0; i < imageurl.size(); i++) {
            imageList.add(new Image(imageurl.get(i), 1, 1));
        }
        commentImage.setIsShowAll(false);
        commentImage.setSpacing(5);
        commentImage.setUrlList(imageurl);

        commentImage.notifyDataSetChanged();
    }

    /**
     * Only a reply equal to the exact success text shows a toast. Any other reply shows nothing.
     */
    @Override
    public void getCommentSuccess(String commentEntity) {
        if (commentEntity != null && "添加评论成功".equals(commentEntity)) {
            Toast.makeText(this, "添加评论成功", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showLoading() {
        showProgressDialog("加载中");
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showError(String message) {
        showWarning(message);
    }

    /**
     * A null presenter is ignored, so an earlier one stays in place.
     */
    @Override
    public void setPresenter(Object presenter) {
        if (presenter != null) {
            mPresenter = (CommentContract.Presenter) presenter;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code and the result key are the image selector's.
        if (requestCode == ImageSelector.REQUEST_SELECT_IMAGE
                && resultCode == RESULT_OK) {
            // The list is created before any message is sent, so the upload callbacks always have
            // a list to add to.
            imageurl = new ArrayList<>();
            ArrayList<String> imagePaths = data.getStringArrayListExtra(ImageSelector.SELECTED_RESULT);
            // One message per chosen path. The handler processes them in order, and each message
            // starts its own upload thread.
            for (int i = 0; i < imagePaths.size(); i++) {
                Message message = handle.obtainMessage();
                message.obj = imagePaths.get(i);
                message.what = WHAT;
                handle.sendMessage(message);
            }
        }
    }
}
