/*
 * Shows the user's avatar and lets them replace it. On start it shows the stored avatar address,
 * or the profile's image when none is stored. A picked image is decoded, re-encoded as JPEG and
 * handed to InformationPresenter as bytes. A successful upload stores the returned address in
 * BaseSp and shows it, so later visits start from it.
 */
package com.allenex.app.baxt;

import android.content.Intent;
import android.graphics.*;
import android.widget.ImageView;

import com.allenex.app.baxt.bean.*;
import com.allenex.app.baxt.http.MineApiService;
import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.base_module.http.OkHttpUtils;
import com.allenex.lib.base_module.mvp.BaseMvpActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.*;
import java.util.HashMap;

public class SeePicActivity extends BaseMvpActivity<InformationPresenter, InformationContract.InformationView>
        implements InformationContract.InformationView {
    @Override protected InformationPresenter initPresenter() {
        return new InformationPresenter(OkHttpUtils.getRetrofit().create(MineApiService.class));
    }

    @Override public int getLayoutId() {
        return R.layout.app_activity_see_pic;
    }

    @Override public void initView() {
        // Any image type may be picked; onActivityResult does not compare the request code 1.
        findViewById(R.id.app_btn_see_pic).setOnClickListener(v ->
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1));
    }

    @Override public void initData() {
        String url = BaseSp.getInstance().getHeadimgurl();
        // An empty stored address falls back to the "message" extra, so that extra must hold an
        // InformationBean whenever no upload address is stored.
        show(url.isEmpty() ? ((InformationBean) getIntent().getSerializableExtra("message")).getImgStr() : url);
    }

    private void show(String url) {
        // The placeholder shows while Glide loads the address.
        Glide.with(this).load(url).apply(RequestOptions.placeholderOf(R.mipmap.app_information_pic_head)).into((ImageView) findViewById(R.id.app_iv_see_pic));
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        // try-with-resources closes the stream. Any failure inside ends in the toast, including an
        // image BitmapFactory cannot decode, for which it returns null and compress then throws.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Quality 80 of 100, and the whole encoded image is kept in memory as bytes.
            BitmapFactory.decodeStream(in).compress(Bitmap.CompressFormat.JPEG, 80, out);
            mPresenter.improveUpdate(new HashMap<>(), out.toByteArray());
        } catch (Exception e) {
            showToast("图片读取失败");
        }
    }

    @Override public void improveUpdateSuccess(UpPhotoBean upPhoto) {
        BaseSp.getInstance().setHeadimgurl(upPhoto.getImgUrl());
        show(upPhoto.getImgUrl());
    }

    @Override public void getError(String message) {
        showToast(message);
    }
}
