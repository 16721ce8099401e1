/*
 * Binds a row of page thumbnails in a RecyclerView, each cell a quarter of the screen width. Each
 * item loads the PNG cached as CACHE_PICTURE/bookno/(position+1).png with Glide, and shows a
 * progress bar in its place while that file does not exist. The item count follows the free page
 * count while issd is true, and otherwise the number of page paths. Clicks go to the
 * OnItemClickLitener with the holder's position at click time.
 */
package com.lorribex.fyh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.facebook.crypto.Crypto;
import com.facebook.crypto.util.SystemNativeCryptoLibrary;
import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.utils.MyKeyChain;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PdfThumbAdapter extends RecyclerView.Adapter<PdfThumbAdapter.PDFPreviewViewHolder> {
    private List<String> list;
    private Context mContext;
    private Crypto crypto;
    List<byte[]> alist = new ArrayList<>();
    private String bookno;

    public PdfThumbAdapter(Context context, List<String> l, String bookno) {
        mContext = context;
        list = l;
        crypto = new Crypto(new MyKeyChain(context,"RXB1YmNoaW5hRmVpbWVpSHo="), new SystemNativeCryptoLibrary());
        this.bookno = bookno;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The screen width is read once and sizes every cell in onBindViewHolder.
        width = wm.getDefaultDisplay().getWidth();
        wm.getDefaultDisplay().getHeight();
    }

    public static class PDFPreviewViewHolder extends RecyclerView.ViewHolder {
        ImageView previewPageImageView = null;
        ProgressBar progress_bar ;
        RelativeLayout relativeLayout;

        public PDFPreviewViewHolder(View view) {
            super(view);
            previewPageImageView = (ImageView) view.findViewById(R.id.PreviewPageImageView);
            progress_bar = (ProgressBar) view.findViewById(R.id.progressbar);
            relativeLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout);

        }
    }
    public void setIsSd(boolean b){
        issd = b;
    }
    /**
     * Defaults to true, so the count follows the free page count until setIsSd(false) is called.
     */
    public boolean issd = true;

    private OnItemClickLitener mOnItemClickLitener;
    int width;
    public void setmOnItemClickLitener (OnItemClickLitener onItemClickLitener){
        mOnItemClickLitener = onItemClickLitener;

    }

    @Override
    public PDFPreviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.preview_pager_item_layout, parent, false);

        PDFPreviewViewHolder PDFPreviewViewHolder = new PDFPreviewViewHolder(view);
        return PDFPreviewViewHolder;
    }

    @Override
    public void onBindViewHolder(final PDFPreviewViewHolder holder, final int position) {
        // A screen 1080 pixels wide gives cells 270 pixels wide, four per screen width.
        RelativeLayout.LayoutParams  layoutParams = new RelativeLayout.LayoutParams(width/4, ViewGroup.LayoutParams.MATCH_PARENT);
        holder.relativeLayout.setLayoutParams(layoutParams);


        // 如果设置了回调，则设置点击事件
        if (mOnItemClickLitener != null)
        {
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The position is read when the click happens, so a holder rebound to another
                    // page reports that page and not the one bound here.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });

        }

        // Position 0 of book "b1" looks for b1/1.png under the cache directory; the image appears
        // once that file exists and the item is bound again.
        File file = new File(MyApp.CACHE_PICTURE.getPath() + File.separator + bookno + File.separator + String.valueOf(position + 1) + ".png");
        if (file.exists()) {
            holder.progress_bar.setVisibility(View.GONE);
            holder.previewPageImageView.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(MyApp.CACHE_PICTURE.getPath() + File.separator + bookno + File.separator + String.valueOf(position + 1) + ".png").into(holder.previewPageImageView);
        }else {
            holder.progress_bar.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the cell's space while the progress bar shows.
            holder.previewPageImageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reads every path into a byte array and appends it to alist; the first failure ends the loop
     * and returns null.
     */
    private List<byte[]> openBuffer() {
        try {
            for (String p : list) {
                FileInputStream fin = new FileInputStream(p);
                int length = fin.available();
                byte[] buffer = new byte[length];
                fin.read(buffer);
                fin.close();
                alist.add(buffer);
            }


            return alist;
        } catch (Exception e) {
            System.out.println(e);
        }
        return null;
    }

    /**
     * Returns null when the file cannot be opened.
     */
    private byte[] openBuffer(String filePath) {
        FileInputStream fin = null;
        byte[] buffer = null;
        try {
            fin = new FileInputStream(filePath);
            int length = fin.available();
            buffer = new byte[length];
            fin.read(buffer);
            fin.close();


        } catch (IOException e) {
            e.printStackTrace();
        }

        return buffer;
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 items when issd is false.
        return issd ? MyApp.mAppData.getPdfFreeNum() : (list != null ? list.size() : 0);
    }

    /**
     * Only onItemClick is called by this adapter.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

}
