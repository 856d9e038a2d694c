/*
 * Shows a non-cancelable update prompt with release notes picked by device language, and on
 * confirm downloads the package from the bean's URL into the app's files directory as temp.apk.
 * The download runs on OkHttp's background thread and never touches the progress bar itself: it
 * posts UpdateEvent objects carrying the total and received byte counts on the default EventBus,
 * and setProgress takes the same pair. Failures post back to the root view to bring the buttons
 * back.
 */
package com.soltania.dev.faenote.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.soltania.dev.faenote.R;
import com.soltania.dev.faenote.data.UpdateBean;
import com.soltania.dev.faenote.databinding.UpdateDialogBinding;
import com.soltania.dev.faenote.event.UpdateEvent;
import com.soltania.dev.sdk.common.util.SystemUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class UpdateDialog {


    /**
     * Shared by the constructor, the download callbacks and setProgress; it is the only way the
     * background callbacks reach the views.
     */
    private UpdateDialogBinding binding;

    /**
     * Building the object also shows the dialog. No reference to the AlertDialog is kept, so only
     * the cancel button's listener can dismiss it.
     */
    public UpdateDialog(Context context, ViewGroup parent, UpdateBean updateBean) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.update_dialog, parent, false);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(binding.getRoot())
                .create();

        if (isZh(context)) {
            binding.updateDialogNote.setText(updateBean.getUpdateInfo());
        } else {
            binding.updateDialogNote.setText(updateBean.getUpdateInfo_en());
        }

        binding.updateDialogCancel.setBackground(getRadiusBg(context, R.color.update_dialog_cancel));
        binding.updateDialogSubmit.setBackground(getRadiusBg(context, R.color.update_dialog_submit));

        binding.updateDialogCancel.setOnClickListener(view -> {
            dialog.dismiss();
        });

        // Hides the buttons and shows the progress group before the request starts. Only onFailure
        // restores the buttons.
        binding.updateDialogSubmit.setOnClickListener(view -> {
            binding.updateDialogGroup.setVisibility(View.GONE);
            binding.updateDialogGroupPb.setVisibility(View.VISIBLE);

            // A fixed name inside app-private storage, so each download replaces the previous
            // package.
            String saveFilePath = context.getFilesDir() + "/temp.apk";
            download(updateBean.getUpdateURL(), saveFilePath);
        });
        
        // Back presses and outside taps do not close the dialog, leaving the cancel button as the
        // exit.
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Creates a new OkHttpClient for each call and enqueues the request, so both callbacks run off
     * the main thread.
     */
    private void download(final String url, final String savePath) {
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Connection", "close")
                .build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The buttons come back, so the user can try again or cancel.
                binding.getRoot().post(() -> {
                    // Runs through post so the visibility change happens on the view's UI thread,
                    // whether OkHttp or onResponse triggered it.
                    binding.updateDialogGroup.setVisibility(View.VISIBLE);
                    binding.updateDialogGroupPb.setVisibility(View.GONE);
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An error answer is no update package.
                if (!response.isSuccessful()) {
                    response.close();
                    // The unread response is closed first, then the same recovery path as a
                    // network error runs.
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                //储存下载的文件
                File file = new File(savePath);
                if (file.exists()) {
                    file.delete();
                }
                try {
                    long max = 0;
                    is = response.body().byteStream();
                    // OkHttp reports -1 when the server sends no length, and that value goes
                    // unchanged into every UpdateEvent.
                    max = response.body().contentLength();
                    long sum = 0;
                    // An initial event with sum 0 lets a listener set the bar's range before the
                    // first chunk arrives.
                    EventBus.getDefault().post(new UpdateEvent(max, 0));
                    fos = new FileOutputStream(file);
                    // Each read returns up to 2048 bytes and posts one event. A 1,048,576-byte
                    // body therefore posts at least 512 progress events after the initial one.
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        Log.e("UpdateDialog", "sum:" + sum);
                        // 更新进度
                        EventBus.getDefault().post(new UpdateEvent(max, sum));
                    }
                    fos.flush();
                    // 下载完成
                } catch (Exception e) {
                    e.printStackTrace();
                    // A download cut short leaves no partial package.
                    file.delete();
                    // After the partial file is deleted, onFailure is reused to restore the
                    // buttons.
                    onFailure(call, new IOException(e));
                } finally {
                    // Each stream is closed in its own try, so an error closing the input still
                    // lets the file stream close.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }


    private boolean isZh(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        if (language.contains("zh"))
            return true;
        else
            return false;
    }

    /**
     * Builds a new drawable on each call, so the two buttons do not share one instance.
     * SystemUtil.dip2px converts the 20 dp radius to pixels.
     */
    private Drawable getRadiusBg(Context context, int colorResId) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(SystemUtil.dip2px(context, 20));
        gradientDrawable.setColor(ContextCompat.getColor(context, colorResId));
        return gradientDrawable;
    }

    /**
     * Byte counts are divided by 1000 before the int cast. For example, max 5,000,000 and sum
     * 2,048,000 give a range of 5000 and progress 2048. Integer division drops remainders, so any
     * sum under 1000 shows 0.
     */
    public void setProgress(long max, long sum) {
        binding.updateDialogPb.setMax((int) (max / 1000));
        binding.updateDialogPb.setProgress((int) (sum / 1000));

        // Compares the raw longs, so this holds only when the received total equals the reported
        // length exactly.
        if (max == sum) {
            Log.e("UpdateDialog", "更新完成");
        }
    }

}
