/*
 * Lets the user ask for a refund on one order, given its number in the Intent under ORDER_NO. The
 * user types a reason and picks one voucher image with ImageSelector. onActivityResult stores the
 * picked path, starts http() to upload it on a background thread and shows a local preview, and
 * the upload callback then swaps imagepath for the path the server returns. The apply button runs
 * submitRefund, which checks reason, voucher and order number before passing them to the
 * presenter. The presenter reports back through the OrderReturnView methods.
 */
package com.zq.app.maker.ui.mine.mine_order.returnorder;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zq.app.lib.util.ImageLoaderUtil;
import com.zq.app.lib.util.StringUtil;
import com.zq.app.maker.MakerApplication;
import com.zq.app.maker.R;
import com.zq.app.maker.base.BaseActivity;
import com.zq.app.maker.bitmap.BitmapHelper;
import com.zq.app.maker.entitiy.FileUpdata;
import com.zq.app.maker.util.FileUploader;

import de.hdodenhof.circleimageview.CircleImageView;

import io.github.lijunguan.imgselector.ImageSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderReturnActivity extends BaseActivity implements OrderReturnContract.OrderReturnView {
    private static final int CODE_CAMERA_REQUEST = 161;
    private static final int CODE_GALLERY_REQUEST = 160;
    private static final int CODE_RESULT_REQUEST = 162;
    private static final String IMAGE_FILE_NAME = "temp_head_image.jpg";
    public static final String ORDER_NO = "ORDER_NO";
    /**
     * Shown when the upload throws or its response has no data.
     */
    private static final String UPLOAD_FAILED = "图片上传失败，请重新选择";
    private static int output_X = 480;
    private static int output_Y = 480;
  private RelativeLayout add_address_imageView;
  private EditText ruturn_Edittext;
  private ImageView Refund_voucher;
  private CircleImageView return_image;
  private Button Apply_for_refund;
    /**
     * Read from the Intent in onCreate; submitRefund refuses to send while it is empty.
     */
    String Order_no;
      /**
       * Written on the UI thread by onActivityResult and http, and on the upload thread by
       * onFinish; submitRefund reads it to tell whether a voucher is ready.
       */
      String  imagepath;
    Uri photoUri;
  /**
   * Filled only through setPresenter, which the presenter's constructor calls; it stays null until
   * initPresenter runs.
   */
  private OrderReturnContract.Presenter mPresenter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_order_return);
      // Must precede initListener, which attaches listeners to the views found here.
      initView();
      initGetIntent();
      initListener();
      initPresenter();
  }

    private void initGetIntent() {
        Order_no = getIntent().getStringExtra(ORDER_NO);
        Log.e("6666", "initGetIntent: "+Order_no );
    }

    private void submitRefund() {

        // Checks run in order (reason, voucher, order number) and only the first failure is shown;
        // the request goes out only when all three pass.
        if (!StringUtil.isNotEmpty(ruturn_Edittext.getText().toString(),true)){
            showWarning("退款理由不能为空！");
        }else if (!StringUtil.isNotEmpty(imagepath,true)){
            showWarning("请上传图片凭证");
        }else if (!StringUtil.isNotEmpty(Order_no,true)){
            showWarning("订单号不能为空");
        }else {
            // imagepath holds the server path once the upload has finished, and is empty while
            // the upload runs or after it failed.
            mPresenter.getOrderReturn(Order_no,ruturn_Edittext.getText().toString(),imagepath
            );
        }
    }

    private void initPresenter() {
        // The new presenter is not kept here; its constructor hands itself back through
        // setPresenter.
        new OrderReturnPresenter(this);
    }

    private void initListener() {
        return_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Multi-select mode capped at one image, three grid columns, with a camera option;
                // the choice comes back to onActivityResult under REQUEST_SELECT_IMAGE.
                ImageSelector.getInstance()
                        .setSelectModel(ImageSelector.MULTI_MODE)
                        .setMaxCount(1)
                        .setGridColumns(3)
                        .setShowCamera(true)
                        .setToolbarColor(getResources().getColor(R.color.colorPrimary))
                        .startSelect(OrderReturnActivity.this);
            }
        });
        Apply_for_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitRefund();
            }
        });
        add_address_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    /**
     * The file to upload, taken from the local path before imagepath is cleared, so the worker
     * thread still knows what to send.
     */
    private File f;
    /**
     * Uploads the chosen image on a new thread. imagepath is cleared until the upload finishes,
     * and then holds the path the server returns.
     */
    public void http(){

        // Sent as form fields with the file: the current user's id and a fixed originate value.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", MakerApplication.getInstance().getCurrentUser().getId());
        params.put("originate", "10");
        f = new File(imagepath);
        BitmapHelper.getSmallBitmap(imagepath);
        imagepath = null;
        // The network call runs on its own thread to keep it off the main thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    // A failed upload leaves imagepath empty, and the user is told.
                    FileUploader.upload("http://203.0.113.10/MrMaker/picture/uploadPicture.do", f, params, new FileUploader.FileUploadListener() {
                        @Override
                        public void onProgress(long progress, double percent) {

                        }
                        @Override
                        public void onFinish(int code, final String res, Map<String, List<String>> headers) {


                            Gson gson=new Gson();

                            // The response is parsed into FileUpdata; a null result or missing
                            // data counts as a failed upload.
                            FileUpdata line=gson.fromJson(res, new TypeToken<FileUpdata>(){}.getType());
                            if (line == null || line.getData() == null) {
                                showWarning(UPLOAD_FAILED);
                                return;
                            }

                            // the uploaded file's server path
                            imagepath=line.getData().getFilepath();


                        }
                    });



                } catch (Exception e) {
                    e.printStackTrace();
                    // The catch block runs on the worker thread, so the warning is posted back to
                    // the UI thread.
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

    private void initView() {
        add_address_imageView = (RelativeLayout) findViewById(R.id.add_address_imageView);
        ruturn_Edittext = (EditText) findViewById(R.id.ruturn_Edittext);
        Refund_voucher = (ImageView) findViewById(R.id.Refund_voucher);
        return_image = (CircleImageView) findViewById(R.id.return_image);
        Apply_for_refund = (Button) findViewById(R.id.Apply_for_refund);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result of the image selector
        if (requestCode == ImageSelector.REQUEST_SELECT_IMAGE && resultCode == RESULT_OK) {
            final ArrayList<String> imagesPath = data.getStringArrayListExtra(ImageSelector.SELECTED_RESULT);
            if (imagesPath != null) {
                // Only the first path is used, since the selector allows one image; it must be
                // stored before http(), which reads it.
                imagepath=imagesPath.get(0);
                http();
                // The preview uses the list entry rather than imagepath, because http() has
                // already set imagepath to null.
                ImageLoaderUtil.load(this,new File(imagesPath.get(0)),Refund_voucher);
            }
        }


        // Called for every request code, so results this screen does not handle still reach the
        // base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void getOrderReturnSuccess(String result) {
        // Success is signalled by a null result: the user gets a toast and the screen closes. A
        // non-null result leaves the screen open with no message.
        if (result==null){

            Toast.makeText(this,"申请退款成功！请注意查看订单！",Toast.LENGTH_LONG).show();
            finish();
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

    @Override
    public void setPresenter(Object presenter) {
        // A null presenter is ignored, so any earlier one is kept.
        if (null!=presenter){
            mPresenter=(OrderReturnContract.Presenter) presenter;
        }
    }
}
