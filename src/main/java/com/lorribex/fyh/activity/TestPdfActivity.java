/*
 * Opens a fixed PDF from external storage and shows it full screen in a MuPDF reader view.
 * onCreate first fills pdfList, then openBuffer reads each listed file fully into memory as a
 * MuPDFCore. The resulting list goes to MyMuPDFPageAdapter, which feeds a reader view placed in a
 * full-size RelativeLayout.
 */
package com.lorribex.fyh.activity;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.artifex.mupdfdemo.FilePicker;
import com.artifex.mupdfdemo.LinkInfoExternal;
import com.artifex.mupdfdemo.MuPDFCore;
import com.artifex.mupdfdemo.MuPDFReaderView;
import com.artifex.mupdfdemo.OutlineActivityData;
import com.artifex.mupdfdemo.ReaderView;
import com.lorribex.fyh.adapter.MyMuPDFPageAdapter;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public class TestPdfActivity extends AppCompatActivity implements FilePicker.FilePickerSupport{

    private RecyclerView mPreview;
    private List<String> pdfList = new ArrayList<>();
    private boolean isshow = false;
    private int current = 0;
    private ReaderView docView;
    private SparseArray<LinkInfoExternal[]> linkOfDocument;
    private String fileName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initdata();
        // openBuffer must run after initdata, since it only opens paths already in pdfList; if
        // opening fails the adapter receives null.
        MyMuPDFPageAdapter mDocViewAdapter = new MyMuPDFPageAdapter(this, openBuffer(),this);
        MuPDFReaderView mDocView = new MuPDFReaderView(this) {
            @Override
            protected void onMoveToChild(int i) {
                super.onMoveToChild(i);

            }
        };
        mDocView.setAdapter(mDocViewAdapter);

        RelativeLayout contentView = new RelativeLayout(this);
        //把自己new出来的mDocView添加到contentView中
        contentView.setLayoutParams(new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        contentView.addView(mDocView);
        //设置自己创建的View
        setContentView(contentView);
    }

    @Override
    public void performPickFor(FilePicker filePicker) {

    }

    private void initdata() {
        // Only one path is listed: 1.pdf inside a mypdf folder at the root of external storage.
        String mpath = Environment.getExternalStorageDirectory().getPath() + "/mypdf/";
        pdfList.add(mpath+"1.pdf");
    }

    private List<MuPDFCore> openBuffer() {
        List<MuPDFCore> corelist = new ArrayList<MuPDFCore>();
        for (String picName : pdfList) {
            try {
                MuPDFCore mCore = null;
                String filePath = picName;
                FileInputStream fin = new FileInputStream(filePath);
                // available gives the bytes left in the file and is used as the full buffer size;
                // the whole document is then handed to MuPDF from memory rather than by path.
                int size = fin.available();
                byte[] buffer = new byte[size];
                fin.read(buffer);
                fin.close();
                mCore = new MuPDFCore(TestPdfActivity.this, buffer,null);
                // Outline data is reset to null for each opened document.
                OutlineActivityData.set(null);
                corelist.add(mCore);
            } catch (Exception e) {
                System.out.println(e);
                // Any failure prints the exception and returns null, discarding the cores already
                // opened for earlier paths.
                return null;
            }
        }

        return corelist;
    }
}
