/*
 * Lists the files in MyApp.sLocalPath whose names end in mp4 as a grid of thumbnails, plays one on
 * tap, and lets the user pick several for deletion. onCreate starts F_Init on a worker thread,
 * which scans and sorts the paths, builds a MyNode per video with a cached or freshly extracted
 * thumbnail, and posts the GetVideosOK event; its subscriber then creates the inner MyAdapter over
 * nodes. Edit mode is shared state: the delete flag, the str path slots, delete_xiabiao and the
 * adapter's isChecked map change together and are reset together on Back, Cancel or after
 * deletion.
 */
package com.fenbetix.dm_wifi.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenbetix.dm_wifi.MyApp;
import com.fenbetix.dm_wifi.MyContextWrapper;
import com.fenbetix.dm_wifi.R;
import com.fenbetix.dm_wifi.VideoPlayActivity;
import com.fenbetix.dm_wifi.util.MyNode;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class VideoActivity extends Activity {
    private Button btn_back;
    private TextView btn_delete, btn_title;
    private GridView P_gridView; //图像列表
    /**
     * Built in GetVideosOK over the nodes list; its isChecked map holds the per-position
     * selection.
     */
    private MyAdapter myAdapter;
    /**
     * Only its size is ever read: it counts selected tiles for the badge and decides whether
     * leaving edit mode opens the delete dialog.
     */
    private ArrayList<Integer> delete_xiabiao = new ArrayList<Integer>();
    /**
     * Paths picked for deletion, indexed by grid position; GetVideosOK sizes it to the list, and the
     * delete pass skips null slots.
     */
    private String[] str = new String[200];
    /**
     * True while the grid is in edit mode; getView reads it to show or hide each tile's select
     * overlay.
     */
    private boolean delete = false;
    private List<String> local_VideolistFiles = new ArrayList<String>(); //本地模式列表
    private List<MyNode> nodes = new ArrayList<MyNode>(); //显示用数据
    /**
     * Shorter screen side in pixels, taken once in onCreate; the adapter sizes every tile from it.
     */
    int sw;

    private List<String> mList; //当前播放列表

    ProgressBar proBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title request must come before setContentView, so it is made first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video);
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // For example, a 1080x1920 display gives sw = 1080; the shorter side is the same in either
        // orientation.
        sw = (width < height ? width : height);
        P_gridView = findViewById(R.id.grid_video);
        initView();
        // Scanning and thumbnail extraction can be slow, so they run off the UI thread; the result
        // comes back through the GetVideosOK event.
        new Thread(new Runnable() {
            @Override
            public void run() {
                F_Init();
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    void initView() {
        proBar = findViewById(R.id.progressBar);
        btn_title = findViewById(R.id.btn_title);
        btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApp.PlayBtnVoice();
                // In edit mode this button only leaves edit mode and drops the selection, as
                // onBackPressed does; otherwise it closes the screen.
                if (delete) {
                    delete = !delete;
                    btn_delete.setText(R.string.edit);
                    btn_delete.setTextColor(Color.BLACK);
                    btn_title.setVisibility(View.VISIBLE);
                    // A selection is dropped in three places at once: the str slots, the adapter's
                    // isChecked map and delete_xiabiao.
                    for (int i = 0; i < str.length; i++) str[i] = "";
                    myAdapter.init();
                    myAdapter.notifyDataSetChanged();
                    if (delete_xiabiao.size() > 0) {
                        delete_xiabiao.clear();
                    }
                } else {
                    finish();
                }
            }
        });
        btn_delete = findViewById(R.id.btn_delete);
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until GetVideosOK the list is still loading and there is no adapter to edit.
                if (myAdapter == null) return;
                MyApp.PlayBtnVoice();
                // Each press toggles edit mode: entering shows the select overlays, leaving opens
                // the delete dialog if anything was picked.
                delete = !delete;
                if (delete) {
                    btn_delete.setText(R.string.detele);
                    btn_delete.setTextColor(Color.BLUE);
                    btn_title.setVisibility(View.INVISIBLE);
                    myAdapter.notifyDataSetChanged();
                    // Setting the adapter again makes the grid rebuild its tiles with the overlays
                    // shown.
                    P_gridView.setAdapter(myAdapter);
                } else {
                    btn_delete.setText(R.string.edit);
                    btn_delete.setTextColor(Color.BLACK);
                    btn_title.setVisibility(View.VISIBLE);
                    myAdapter.notifyDataSetChanged();
                    if (delete_xiabiao.size() > 0) {
                        showDeleteDialog();
                        // delete_xiabiao is cleared right away, but str keeps the picked paths for
                        // the dialog's Delete handler.
                        delete_xiabiao.clear();
                    }
                }
            }
        });
        P_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // nodes is read at click time, so this sees the list built by F_Init, the same
                // list the adapter wraps, and positions match.
                MyNode nodex = nodes.get(position);
                Intent intent = new Intent(VideoActivity.this, VideoPlayActivity.class);
                intent.putExtra("videoPath", nodex.sPath);
                startActivity(intent);
            }
        });
    }

    private void F_Init() {
        F_GetAllVideoLocal();
        if (nodes != null) {
            nodes.clear();
        }
        nodes = new ArrayList<MyNode>();
        if (mList != null) {
            // Each video costs a cache read or a frame extraction on this worker thread; a video
            // with no thumbnail keeps a null bitmap, which getView replaces with the launcher
            // icon.
            for (String s : mList) {
                Bitmap bitmap = getVideoThumbnail(s);
                MyNode node = new MyNode(0);
                node.bitmap = bitmap;
                node.sPath = s;
                nodes.add(node);
            }
        }
        // Subscribers match on the GetVideosOK tag; they do not read the posted string.
        EventBus.getDefault().post("", "GetVideosOK");
    }

    @Subscriber(tag = "GetVideosOK")
    private void GetVideosOK(String s) {
        proBar.setVisibility(View.INVISIBLE);
        myAdapter = new MyAdapter(this, R.layout.grid_item_layout, nodes, sw);
        // Sizing str to the node count gives one path slot per grid position, replacing the fixed
        // 200-slot array.
        str = new String[nodes.size()];
        P_gridView.setAdapter(myAdapter);
        myAdapter.notifyDataSetChanged();
    }

    private void F_GetAllVideoLocal() {
        String imagePathNew = MyApp.sLocalPath;
        local_VideolistFiles.clear();
        if (imagePathNew != null) {
            File f = new File(imagePathNew);
            File[] files = f.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    File file = files[i];
                    // Lower-casing makes the suffix test case-insensitive, so CLIP.MP4 passes;
                    // only the trailing mp4 is checked, not a dot before it.
                    String sName = file.getPath().toLowerCase();
                    if (sName.endsWith("mp4")) {
                        local_VideolistFiles.add(file.getPath());
                    } else {
                        try {
                            // Any other file is only marked with File.deleteOnExit, which asks for
                            // its removal when the virtual machine terminates, not now.
                            file.deleteOnExit();
                        } catch (Exception es) {

                        }
                    }
                }
            }
        }
        // mList becomes the same list object as local_VideolistFiles, not a copy, so the sort
        // below reorders both and a later clear() would empty both.
        mList = local_VideolistFiles;
        // Plain String order on full paths; as all share one folder this sorts by file name, with
        // uppercase before lowercase, so B.mp4 comes before a.mp4.
        Collections.sort(mList, new MapComparator());
    }

    /**
     * 获取视频的第一帧图片
     */
    private Bitmap getVideoThumbnail(String videoPath) {
        // The cache name keeps the video's extension: /sdcard/v/clip.mp4 caches as
        // clip.mp4.v_thb.png in the cache dir, and the delete handler rebuilds this same name to
        // remove it.
        String sTag = getFileName(videoPath);
        String photoUrl = this.getCacheDir() + "/" + sTag + ".v_thb.png";
        // A cache hit skips MediaMetadataRetriever entirely; decodeFile yields null when the file
        // is missing.
        Bitmap bitmap = BitmapFactory.decodeFile(photoUrl);
        if (bitmap != null) {
            return bitmap;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // getFrameAtTime takes microseconds, so 1 asks for a frame at the very start;
            // extractThumbnail then center-crops and scales it to 150x150.
            bitmap = retriever.getFrameAtTime(1);
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, 150, 150);
        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        catch (RuntimeException e) {
            e.printStackTrace();
        }
        finally {
            try {
                // release runs whether or not extraction succeeded, freeing the retriever.
                retriever.release();
            }
            catch (RuntimeException | IOException e) {
                e.printStackTrace();
            }
        }
        if (bitmap != null) {
            // Only a real thumbnail is cached, so a video that failed is tried again on the next
            // scan.
            F_SaveBitmap(bitmap, photoUrl);
        }
        return bitmap;
    }

    /**
     * Returns the part after the last slash with its extension, so /a/b/clip.mp4 gives clip.mp4;
     * it returns null when the path has no slash or no dot, and the dot position is only tested,
     * never used to cut.
     */
    private String getFileName(String pathandname) {
        int start = pathandname.lastIndexOf("/");
        int end = pathandname.lastIndexOf(".");
        if (start != -1 && end != -1) {
            return pathandname.substring(start + 1);
        } else {
            return null;
        }
    }

    private void F_SaveBitmap(Bitmap mBitmap, String sPath) {
        Log.e("WIFI", "保存图片");
        if (mBitmap == null) {
            return;
        }
        File f = new File(sPath);
        if (f.exists()) {
            f.delete();
        }
        try (FileOutputStream fOut = new FileOutputStream(f)) {
            // PNG is lossless, so the quality value 90 is ignored; try-with-resources closes the
            // stream even when compress or flush throws.
            mBitmap.compress(Bitmap.CompressFormat.PNG, 90, fOut);
            fOut.flush();
            Log.i("WIFI", "已经保存");
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除弹出框
     */
    private void showDeleteDialog() {

        // Passing the layout id makes CustomDialog set it as content in onCreate, which show()
        // triggers, so the findViewById calls below work only after show().
        final CustomDialog dialog = new CustomDialog(this, R.style.customDialog, R.layout.delete_dialog_layout);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // A dimAmount of 0 leaves the grid behind the dialog undimmed.
        lp.dimAmount = 0f;
        dialogWindow.setAttributes(lp);

        TextView cancel = dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Cancel keeps the files and resets the path slots and checkmarks; edit mode is
                // already off by this point.
                for (int i = 0; i < str.length; i++) {
                    str[i] = "";
                }
                myAdapter.init();
                myAdapter.notifyDataSetChanged();
            }
        });
        // Back or a touch outside cancels the dialog as its Cancel does.
        dialog.setOnCancelListener(d -> cancel.performClick());
        TextView delete = dialog.findViewById(R.id.delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                for (int i = 0; i < str.length; i++) { //删除图片
                    String sTemp = str[i];
                    // Slots are indexed by grid position and filled when a tile is selected; the
                    // video and its cached thumbnail are removed separately.
                    if (sTemp == null) continue;
                    File file = new File(sTemp);
                    if (file.exists())
                        MyApp.DeleteImage(sTemp); //实际删除文件
                    // Rebuilds the same cache name that getVideoThumbnail used, so the stale
                    // thumbnail goes with the video.
                    String sImageCache = getFileName(sTemp);
                    String sImageLocal = VideoActivity.this.getCacheDir() + "/" + sImageCache + ".v_thb.png";
                    File fileTemp = new File(sImageLocal);
                    if (fileTemp.exists()) fileTemp.delete(); //删除缓存中的图片
                }
                //刷新原来销毁的activity
                Intent intent = new Intent(VideoActivity.this, VideoActivity.class);
                // Starting a new instance and finishing this one reruns the scan, so the grid
                // shows the result of the deletions; overridePendingTransition(0, 0) hides the
                // switch.
                VideoActivity.this.startActivity(intent);
                VideoActivity.this.finish();
                VideoActivity.this.overridePendingTransition(0, 0);
            }
        });
    }

    /**
     * Grid adapter over the nodes list: each tile shows the node's thumbnail and, in edit mode, a
     * select overlay whose state lives in isChecked by position, not in the recycled view.
     */
    class MyAdapter extends BaseAdapter {
        private int screenW;
        /**
         * init fills one false entry per item, so get(position) returns a value for every listed
         * position.
         */
        public Map<Integer, Boolean> isChecked = new HashMap<Integer, Boolean>();
        // 文件列表
        private List<MyNode> mfilelist;
        private LayoutInflater mInflater;
        private int viewResourceId;
        private Context context;

        /**
         * Resets every position to unselected; the caller must still call notifyDataSetChanged to
         * redraw.
         */
        public void init() {
            for (int i = 0; i < mfilelist.size(); i++) {
                isChecked.put(i, false);
            }
        }

        MyAdapter(Context context, int viewResourceId, List<MyNode> filelistItem, int sw) {
            this.context = context;
            this.viewResourceId = viewResourceId;
            this.mfilelist = filelistItem;
            mInflater = LayoutInflater.from(context);
            screenW = sw;
            init();
        }

        public int getCount() {
            return mfilelist.size();
        }

        public Object getItem(int position) {
            return mfilelist.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View vi, ViewGroup parent) {
            final MyNode nodex = mfilelist.get(position);
            final MyViewHolder myViewHolder;

            // A new tile is inflated and its child views cached in a holder on its tag; a recycled
            // tile reuses that holder.
            if (vi == null) {
                vi = mInflater.inflate(viewResourceId, null);
                myViewHolder = new MyViewHolder();
                myViewHolder.progressBar = vi.findViewById(R.id.Grid_progressBar1);

                myViewHolder.progressBar.setProgress(0);
                myViewHolder.progressBar.setMax(1000);

                myViewHolder.icon = vi.findViewById(R.id.Grid_imageView1);
                myViewHolder.video_bg = vi.findViewById(R.id.video_bg);

                myViewHolder.iv_delete = vi.findViewById(R.id.iv_delete);
                myViewHolder.iv_delete.setBackgroundResource(R.mipmap.file_noselect);
                myViewHolder.btn_item = vi.findViewById(R.id.btn_item);
                myViewHolder.tv_item = vi.findViewById(R.id.tv_item);
                myViewHolder.caption = vi.findViewById(R.id.Grid_textView1);
                myViewHolder.sUrl = "";
                vi.setTag(myViewHolder);
            } else {
                myViewHolder = (MyViewHolder) vi.getTag();
            }
            if (nodex != null)
            {
                if (nodex.bitmap != null) {
                    myViewHolder.icon.setImageBitmap(nodex.bitmap);
                } else {
                    // A video without a thumbnail shows the launcher icon instead.
                    Bitmap btp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
                    myViewHolder.icon.setImageBitmap(btp);
                }

                // holder.delete belongs to the view, not the position, so a recycled tile can
                // carry another item's state; the isChecked check further down sets the final
                // indicator.
                if (myViewHolder.delete) {
                    myViewHolder.setIv_delete(R.mipmap.file_select_selected);
                } else {
                    myViewHolder.setIv_delete(R.mipmap.file_noselect);
                }
                myViewHolder.progressBar.setVisibility(View.INVISIBLE);
                myViewHolder.caption.setVisibility(View.INVISIBLE);
            } else {
                Log.i("zz", "getView:  null  3");
            }

            myViewHolder.video_bg.setVisibility(View.VISIBLE);

            //选择键按下的状态
            if (delete) {
                myViewHolder.iv_delete.setVisibility(View.VISIBLE);
                myViewHolder.btn_item.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.iv_delete.setVisibility(View.GONE);
                myViewHolder.btn_item.setVisibility(View.GONE);
            }
            //图片选择按钮事件监听
            myViewHolder.btn_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ScaleAnimation animation = null;
                    // A fresh listener is bound on every getView, capturing this position and
                    // holder, so a toggle acts on the item the tile currently shows.
                    if (!isChecked.get(position)) {
                        myViewHolder.delete = true;
                        isChecked.put(position, true);
                        myViewHolder.iv_delete.setBackgroundResource(R.mipmap.file_select_selected);
                    } else if (isChecked.get(position)) {
                        myViewHolder.delete = false;
                        isChecked.put(position, false);
                        myViewHolder.iv_delete.setBackgroundResource(R.mipmap.file_noselect);
                    }
                    if (myViewHolder.delete) {
                        myViewHolder.setIv_delete(R.mipmap.file_select_selected);
                        // Appending position only grows the count; str[position] records which
                        // file to delete, so picking positions 0 and 3 fills str[0] and str[3] and
                        // the badge shows 2.
                        delete_xiabiao.add(position);
                        str[position] = nodes.get(position).sPath;
                        myViewHolder.tv_item.setText("" + delete_xiabiao.size());
                        myViewHolder.tv_item.setVisibility(View.VISIBLE);
                        // The count badge shows for 500 ms; Handler() binds to the calling
                        // thread's looper, here the UI thread that runs the click.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                myViewHolder.tv_item.setVisibility(View.GONE);
                            }
                        }, 500);
                        // Scales the icon to 120% about its center; setFillAfter keeps it enlarged
                        // while selected.
                        animation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        animation.setDuration(250);
                        animation.setFillAfter(true);
                        myViewHolder.icon.startAnimation(animation);
                    } else {
                        myViewHolder.setIv_delete(R.mipmap.file_noselect);
                        // Removing the first entry rather than this position is enough because
                        // only the list's size is read.
                        delete_xiabiao.remove(0);
                        str[position] = "";
                        animation = new ScaleAnimation(1.2f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        animation.setDuration(250);
                        animation.setFillAfter(true);
                        myViewHolder.icon.startAnimation(animation);
                    }
                }
            });

            // Runs after the holder-based branch so the stored per-position state wins over
            // whatever the recycled holder showed.
            if (isChecked.size() > 0) {
                if (isChecked.get(position))
                    myViewHolder.iv_delete.setBackgroundResource(R.mipmap.file_select_selected);
                else
                    myViewHolder.iv_delete.setBackgroundResource(R.mipmap.file_noselect);
            }
            // 更改尺寸
            ViewGroup.LayoutParams params = myViewHolder.icon.getLayoutParams();
            // Square tiles of (screenW - 10) / 2, so a screenW of 1080 gives 535 px; the select
            // button gets the same size as the icon.
            params.width = (screenW - 10) / 2;
            params.height = (screenW - 10) / 2;
            myViewHolder.icon.setLayoutParams(params);

            ViewGroup.LayoutParams p1 = myViewHolder.btn_item.getLayoutParams();
            p1.width = (screenW - 10) / 2;
            p1.height = (screenW - 10) / 2;
            myViewHolder.btn_item.setLayoutParams(p1);
            return vi;
        }

        /**
         * Caches a tile's child views; delete mirrors the tile's last toggle and is not reset when
         * the tile is reused.
         */
        public class MyViewHolder {
            ProgressBar progressBar; //进度条
            ImageView icon; //图像
            String sUrl;
            TextView caption; //说明文本
            ImageView iv_delete;
            TextView tv_item;
            Button btn_item;
            ImageView video_bg;
            boolean delete = false;

            public Drawable getIv_delete() {
                return iv_delete.getBackground();
            }

            public void setIv_delete(int resId) {
                iv_delete.setBackgroundResource(resId);
            }

        }
    }

    class MapComparator implements Comparator<String> {
        public int compare(String lhs, String rhs) {
            return lhs.compareTo(rhs);
        }
    }

    @Override
    public void onBackPressed() {
        // In edit mode, Back only leaves edit mode and drops the selection; nothing is deleted.
        if (delete) {
            delete = !delete;
            btn_delete.setText(R.string.edit);
            btn_delete.setTextColor(Color.BLACK);
            btn_title.setVisibility(View.VISIBLE);
            for (int i = 0; i < str.length; i++) str[i] = "";
            myAdapter.init();
            myAdapter.notifyDataSetChanged();
            if (delete_xiabiao.size() > 0) {
                delete_xiabiao.clear();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        Context context;
        // nLanguage picks the locale before any resources load: 1 gives zh-cn, 2 zh-TW, 3 de, 4
        // es, 5 fr, 6 ja, 7 ko, 8 it, and any other value en.
        if (MyApp.nLanguage == 1)
        {
            context = MyContextWrapper.wrap(newBase, "zh", "cn");
        } else if (MyApp.nLanguage == 2) {
            context = MyContextWrapper.wrap(newBase, "zh", "TW");
        } else if (MyApp.nLanguage == 3) {
            context = MyContextWrapper.wrap(newBase, "de");
        } else if (MyApp.nLanguage == 4) {
            context = MyContextWrapper.wrap(newBase, "es");
        } else if (MyApp.nLanguage == 5) {
            context = MyContextWrapper.wrap(newBase, "fr");
        } else if (MyApp.nLanguage == 6) {
            context = MyContextWrapper.wrap(newBase, "ja");
        } else if (MyApp.nLanguage == 7) {
            context = MyContextWrapper.wrap(newBase, "ko");
        } else if (MyApp.nLanguage == 8) {
            context = MyContextWrapper.wrap(newBase, "it");
        } else {
            context = MyContextWrapper.wrap(newBase, "en");
        }
        super.attachBaseContext(context);
    }
}
