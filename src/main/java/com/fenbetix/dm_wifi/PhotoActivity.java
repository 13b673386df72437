/*
 * A grid of local photos with a multi-select delete mode. A worker thread lists the jpg, jpeg and
 * png files in MyApp.sLocalPath and sorts them by path. It then builds a MyNode for each file with
 * a cached or freshly decoded thumbnail and posts GetAllFileOK, whose subscriber hides the
 * progress bar and attaches MyAdapter. In edit mode (bDelete), each cell's overlay button toggles
 * that position in isChecked and stores or clears its path in str. Leaving edit mode with a
 * selection opens a dialog whose delete action removes the images and their cached thumbnails,
 * then restarts the activity. The activity and the adapter share nodes, str, delete_xiabiao and
 * bDelete.
 */
package com.fenbetix.dm_wifi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

import com.fenbetix.dm_wifi.util.MyNode;
import com.fenbetix.dm_wifi.view.CustomDialog;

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

public class PhotoActivity extends Activity {
    //定义控件
    private GridView P_gridView;
    private Button btn_back;
    private TextView btn_title;
    private TextView btn_delete;

    private MyAdapter myAdapter;
    /**
     * Positions tapped into the selection, in tap order. Its size is the count flashed on a cell,
     * and a non-empty list when edit mode ends opens the delete dialog.
     */
    private ArrayList<Integer> delete_xiabiao = new ArrayList<Integer>();

    /**
     * Path of each selected file, indexed by grid position. GetAllFileOK sizes it to the list, so
     * it covers every position. Unselected slots hold null or "".
     */
    private String[] str = new String[500];
    /**
     * True while in edit mode. getView reads it to show the overlay, and both back handlers read
     * it to choose between leaving edit mode and closing.
     */
    private boolean bDelete = false;

    /**
     * Shorter screen side in pixels, handed to MyAdapter to size the cells.
     */
    int sw;
    ProgressBar prgBar;
    private boolean itme = false;
    /**
     * Image paths found by F_GetAllPhotoLocal; after sorting, mList refers to this same list.
     */
    private List<String> local_PhotolistFiles = new ArrayList<String>();
    private List<MyNode> nodes = new ArrayList<MyNode>();

    /**
     * Paths in grid order, passed whole to PhotoViewActivity together with the tapped position.
     */
    private ArrayList<String> photoList = new ArrayList<String>();
    private List<String> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_photo);
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // For example, a 1080x2340 display gives 1080 in either orientation.
        sw = width >= height ? height : width;

        P_gridView=findViewById(R.id.grid_photo);

        initView();
        // File listing and thumbnail decoding run off the UI thread, and the grid is filled only
        // once GetAllFileOK is handled.
        new Thread(new Runnable() {
            @Override
            public void run() {
                F_Init();
            }
        }).start();
    }

    @Subscriber(tag = "Go2Background")
    private void Go2Background(String string){
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    void  initView(){
        //初始化控件

        prgBar = findViewById(R.id.progressBar2);      //进度条
        btn_title = findViewById(R.id.btn_title);
        btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApp.PlayBtnVoice();
                // In edit mode, back clears all selection state (str, isChecked and
                // delete_xiabiao) and returns to normal mode without deleting anything; outside
                // edit mode it closes the screen.
                if (bDelete){
                    bDelete = !bDelete;

                    btn_delete.setText(R.string.edit);
                    btn_delete.setTextColor(Color.BLACK);
                    btn_title.setVisibility(View.VISIBLE);

                    for(int i=0; i<str.length; i++) str[i] = "";
                    myAdapter.init();
                    myAdapter.notifyDataSetChanged();
                    if (delete_xiabiao.size()>0){
                        delete_xiabiao.clear();
                    }

                }else {
                    finish();
                }
            }
        });
        btn_delete = findViewById(R.id.btn_delete);
        btn_delete.setOnClickListener(new View.OnClickListener() {    //编辑
            @Override
            public void onClick(View v) {
                // Until GetAllFileOK the list is still loading and there is no adapter to edit.
                if (myAdapter == null) return;
                MyApp.PlayBtnVoice();

                // Entering edit mode sets the adapter again, so every cell is rebuilt with its
                // overlay button visible. Leaving edit mode with a selection opens the confirm
                // dialog instead.
                bDelete = ! bDelete;

                if (bDelete){
                    btn_delete.setText(R.string.detele);
                    btn_delete.setTextColor(Color.BLUE);
                    btn_title.setVisibility(View.INVISIBLE);

                    myAdapter.notifyDataSetChanged();
                    P_gridView.setAdapter(myAdapter);
                }else {
                    btn_delete.setText(R.string.edit);
                    btn_delete.setTextColor(Color.BLACK);
                    btn_title.setVisibility(View.VISIBLE);
                    myAdapter.notifyDataSetChanged();
                    if (delete_xiabiao.size()>0){
                        showDeleteDialog();
                        // delete_xiabiao is emptied right away, while str keeps the selected paths
                        // for the dialog's delete action.
                        delete_xiabiao.clear();
                    }
                }

            }
        });

        //点击view
        P_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The viewer receives the full path list and the position, so it can page in the
                // same order as the grid.
                Intent intent = new Intent(PhotoActivity.this, PhotoViewActivity.class);
                intent.putExtra("position",position);
                intent.putStringArrayListExtra("list", photoList);
                startActivity(intent);
            }
        });
    }

    //创建弹出的dialog
    private void showDeleteDialog(){
        final CustomDialog dialog = new CustomDialog(this,R.style.customDialog,R.layout.delete_dialog_layout);

        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // No dimming behind the dialog.
        wl.dimAmount = 0;
        window.setAttributes(wl);
        TextView btn_cancel = dialog.findViewById(R.id.cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // Cancel drops the whole selection: every slot is emptied and every position in
                // isChecked goes back to false.
                for(int i=0; i<str.length; i++) str[i] = "";
                myAdapter.init();
                myAdapter.notifyDataSetChanged();
            }
        });
        // Back or a touch outside cancels the dialog as its Cancel does.
        dialog.setOnCancelListener(d -> btn_cancel.performClick());
        TextView btn_detele = dialog.findViewById(R.id.delete);
        btn_detele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Each non-null slot is treated as a path. An existing image goes through
                // MyApp.DeleteImage, and the thumbnail, named as in GetThumbnail, is removed from
                // the cache directory.
                for(int i=0; i<str.length; i++){
                    String sFile = str[i];
                    if(sFile ==null) continue;
                    File file  =new File(sFile);
                    if (file.exists()){
                        MyApp.DeleteImage(sFile);
                    }

                    // remove the cached thumbnail as well
                    String sName = getFileName(sFile);
                    String sLocName = getCacheDir() + "/" + sName + ".thb.png";
                    File file1  =new File(sLocName);
                    if (file1.exists()){
						 file1.delete();
                    }
                }

                // Restarting rebuilds the list from disk, so the deleted files drop out of the
                // grid.
                startActivity(new Intent(PhotoActivity.this, PhotoActivity.class));
                finish();
                overridePendingTransition(0,0);
            }
        });
    }
    /**
     * Returns the text after the last '/', extension kept: '/x/IMG_01.jpg' gives 'IMG_01.jpg', and
     * the thumbnail becomes 'IMG_01.jpg.thb.png'. A path with no '/' or no '.' gives null.
     */
    private String getFileName(String pathandname){
        int start=pathandname.lastIndexOf("/");
        int end=pathandname.lastIndexOf(".");
        if(start!=-1 && end!=-1){

            return  pathandname.substring(start+1);
        }else{
            return null;
        }


    }

    /**
     * Writes the bitmap as PNG over any existing file. A null bitmap writes nothing, and write
     * errors are only printed.
     */
    private void F_SaveBitmap(Bitmap bmp, String sFile) {

		Log.e("WIFI", "保存图片");
		if(bmp == null) return;
        File file = new File(sFile);
        if (file.exists()) {

            file.delete();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            Log.i("WIFI", "已经保存");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null path or an unlisted directory leaves the list empty. Only direct entries are scanned,
     * and the match uses the lowercased path, so IMG.JPG counts.
     */
    private void F_GetAllPhotoLocal(){

        String strLocalDir = MyApp.sLocalPath;

        local_PhotolistFiles.clear();
        if (strLocalDir!= null) {
            File f = new File(strLocalDir);
            File[] fList = f.listFiles();

            if (fList != null) {
                for (int i = 0; i < fList.length; i++) {
                    File tempFile = fList[i];
                    String filename = tempFile.getPath().toLowerCase();
                    if (filename.endsWith(".jpg")|| filename.endsWith(".png")
                            || filename.endsWith(".jpeg")){
                        local_PhotolistFiles.add(tempFile.getPath());
                    }
                }
            }
        }

		//对获取的文件列表进行排序
		mList = local_PhotolistFiles;
		// Plain string order on full paths, so 'IMG_10.jpg' sorts before 'IMG_9.jpg'.
		Collections.sort(mList, new MapComparator());
    }
    class MapComparator implements Comparator<String> {

        @Override
        public int compare(String lhs, String rhs) {
            return lhs.compareTo(rhs);       //默认升序
        }

    }
    /**
     * Returns the cached PNG when it decodes. Otherwise it decodes the original at reduced size
     * and caches the result for the next run.
     */
    private Bitmap GetThumbnail(String sPath){

		String sName = getFileName(sPath);
		String sLocName = getCacheDir() + "/" + sName + ".thb.png";

		Bitmap bitmap = BitmapFactory.decodeFile(sLocName);

		if(bitmap != null){
			return bitmap;
		}

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds pass only fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sPath, options);

        options.inJustDecodeBounds = false;
        // A height of 1920 or more uses a sample size of 4, and anything smaller uses 3. For
        // example, a 4000x3000 photo decodes to about 1000x750.
        options.inSampleSize = options.outHeight >= 1920 ? 4:3;

        bitmap = BitmapFactory.decodeFile(sPath, options);
  		// If decoding fails the bitmap is null and nothing is cached; the node then keeps null,
  		// and getView shows the launcher icon.
  		F_SaveBitmap(bitmap, sLocName);

        return bitmap;
    }

	/**
	 * Runs on the worker thread. It fills nodes and photoList from the sorted list in the same
	 * order, so a grid position indexes both, then signals the UI side.
	 */
	private void F_Init() {

		F_GetAllPhotoLocal();

		if(nodes != null) nodes.clear();


		if(mList != null) {
			for (String sPath:mList) {

                Bitmap bitmap = GetThumbnail(sPath);

				MyNode mynode = new MyNode(0);
				mynode.bitmap = bitmap;
				mynode.sPath = sPath;
				nodes.add(mynode);
				// photoList grows in step with nodes, which keeps the two indices aligned.
				photoList.add(mynode.sPath);
			}
  		}
		EventBus.getDefault().post("", "GetAllFileOK");
	}

	@Subscriber(tag = "GetAllFileOK")
	private void GetAllFileOK(String string) {
		// The adapter and the selection array are built only now, after nodes is complete.
		prgBar.setVisibility(View.INVISIBLE);
		myAdapter = new MyAdapter(PhotoActivity.this, R.layout.grid_item_layout,nodes,sw) ;
		str = new String[nodes.size()];
		P_gridView.setAdapter(myAdapter);
		myAdapter.notifyDataSetChanged();
	}
    //定义适配器
    class MyAdapter extends BaseAdapter {

        /**
         * Views of one grid cell, stored in the cell's tag so recycled cells skip the lookups. The
         * delete flag holds the last toggle made through this cell's button.
         */
        public class MyViewHolder {
            ProgressBar progressBar;
            ImageView icon;
            ImageView video_bg;
            ImageView iv_delete;
            Button btn_item;
            TextView tv_item;
            TextView caption;
            String sUrl;
            boolean delete = false;
            public Drawable getIv_delete() {
                return iv_delete.getBackground();
            }
            public void setIv_delete(int ran){
                iv_delete.setBackgroundResource(ran);
            }
        }

        private List<MyNode> mfilelist;
        private Context context;
        private LayoutInflater mInflater;
        private int viewResourceId;
        private int screenW;

        /**
         * Selection state per position, all false after init; the check icon is redrawn from this
         * map each time a cell is bound.
         */
        public Map<Integer, Boolean> isChecked = new HashMap<>();

        MyAdapter(Context context, int resource, List<MyNode> objects, int screenW) {
            this.context = context;
            viewResourceId = resource;
            mfilelist = objects;
            mInflater = LayoutInflater.from(context);
            this.screenW = screenW;
            init();
        }

        /**
         * Resets every position to unselected. It leaves str and delete_xiabiao alone, so callers
         * clear those themselves.
         */
        public void init(){
            for (int i = 0; i <mfilelist.size() ; i++) {
                isChecked.put(i, false);
            }
        }

        //返回数据集的条目数量
        @Override
        public int getCount() {
            return mfilelist.size();
        }
        //根据指定的索引返回数据项
        @Override
        public Object getItem(int position) {
            return  mfilelist.get(position);
        }
        //返回指定数据在列表中的id
        @Override
        public long getItemId(int position) {
            return position;
        }
        //返回每一个子项的View及View中数据的填充
        @Override
        public View getView(final int position,View convertView,ViewGroup parent) {

            final MyNode my_node;
            final MyAdapter.MyViewHolder myViewHolder;

            my_node = mfilelist.get(position);

            // New cells are inflated and their views cached in a holder; recycled cells reuse the
            // holder from their tag.
            if (convertView == null) {

                convertView = mInflater.inflate(viewResourceId, null);
                myViewHolder = new MyAdapter.MyViewHolder();

                myViewHolder.progressBar =convertView.findViewById(R.id.Grid_progressBar1);
                myViewHolder.progressBar.setProgress(0);
                myViewHolder.progressBar.setMax(1000);
                myViewHolder.icon= convertView.findViewById(R.id.Grid_imageView1);
                myViewHolder.video_bg = convertView.findViewById(R.id.video_bg);
                myViewHolder.iv_delete = convertView.findViewById(R.id.iv_delete);
                myViewHolder.iv_delete.setBackgroundResource(R.mipmap.file_noselect);
                myViewHolder.btn_item = convertView.findViewById(R.id.btn_item);
                myViewHolder.tv_item = convertView.findViewById(R.id.tv_item);
                myViewHolder.caption = convertView.findViewById(R.id.Grid_textView1);

                myViewHolder.sUrl = "";

                convertView.setTag(myViewHolder);

            } else {

                myViewHolder = (MyAdapter.MyViewHolder)convertView.getTag();
            }

            if (my_node != null) {

                if ((my_node.bitmap)!=null){
                    myViewHolder.icon.setImageBitmap(my_node.bitmap);

                }
                else{
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),R.mipmap.ic_launcher);

                    myViewHolder.icon.setImageBitmap(bitmap);
                }

                if(myViewHolder.delete){
                    myViewHolder.setIv_delete(R.mipmap.file_select_selected);
                }else{
                    myViewHolder.setIv_delete(R.mipmap.file_noselect);
                }
				myViewHolder.progressBar.setVisibility(View.INVISIBLE);
				myViewHolder.caption.setVisibility(View.INVISIBLE);
            }else{
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            // The overlay and the select button show only in edit mode, and outside it they are
            // GONE, so they take no space.
            if(bDelete){
                myViewHolder.iv_delete.setVisibility(View.VISIBLE);
                myViewHolder.btn_item.setVisibility(View.VISIBLE);

            }else {
                myViewHolder.iv_delete.setVisibility(View.GONE);
                myViewHolder.btn_item.setVisibility(View.GONE);
            }

            ImageView iv_delete = myViewHolder.iv_delete;
            myViewHolder.btn_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Flips this position: unselected becomes selected and selected becomes
                    // unselected.
                    if (!isChecked.get(position)) {
                        myViewHolder.delete = true;
                        isChecked.put(position, true);
                        iv_delete.setBackgroundResource(R.mipmap.file_select_selected);
                    } else if (isChecked.get(position)){
                        myViewHolder.delete = false;
                        isChecked.put(position, false);
                        iv_delete.setBackgroundResource(R.mipmap.file_noselect);
                    }

                    // On select, the path goes into str at this position. The running count then
                    // flashes for 500 ms, and the icon grows to 120% about its centre, held there
                    // by setFillAfter.
                    if(myViewHolder.delete){
                        myViewHolder.setIv_delete(R.mipmap.file_select_selected);
                        delete_xiabiao.add(position);

                        str[position] = nodes.get(position).sPath;

                        myViewHolder.tv_item.setText("" + delete_xiabiao.size());
                        myViewHolder.tv_item.setVisibility(View.VISIBLE);
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								myViewHolder.tv_item.setVisibility(View.GONE);
							}
						}, 500);
                        ScaleAnimation anim = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
                                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        anim.setDuration(250);
                        anim.setFillAfter(true);
                        myViewHolder.icon.startAnimation(anim);

                    }else{
                        // On deselect, the slot is emptied and the icon scales back horizontally
                        // from 1.2 to 1.0.
                        myViewHolder.setIv_delete(R.mipmap.file_noselect);
                        delete_xiabiao.remove(0);
                        str[position] = "";
                        ScaleAnimation anim = new ScaleAnimation(1.2f, 1.0f, 1.0f, 1.0f,
                                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        anim.setDuration(250);
                        anim.setFillAfter(true);
                        myViewHolder.icon.startAnimation(anim);
                    }

                }
            });

            // Redraws the check icon from isChecked, because a recycled holder may still show
            // another position's state.
            if (isChecked.size()>0){
                if (isChecked.get(position)){
                    iv_delete.setBackgroundResource(R.mipmap.file_select_selected);
                }else{
                    iv_delete.setBackgroundResource(R.mipmap.file_noselect);
                }
            }

            ViewGroup.LayoutParams layoutParams = myViewHolder.icon.getLayoutParams();
            // Two columns of square cells from the shorter side, less 10 px: with sw 1080,
            // (1080-10)/2 gives 535 px per side.
            layoutParams.width = (screenW-10)/2;
            layoutParams.height = (screenW-10)/2;
            ViewGroup.LayoutParams layoutParams_Btn = myViewHolder.btn_item.getLayoutParams();
            layoutParams_Btn.width = (screenW-10)/2;
            layoutParams_Btn.height = (screenW-10)/2;
            //设置布局中的控件
            myViewHolder.icon.setLayoutParams(layoutParams);
            myViewHolder.btn_item.setLayoutParams(layoutParams_Btn);

            return  convertView;
        }

    }

    @Override
    public void onBackPressed() {
        // Same as the back button: leaves edit mode and clears the selection, or closes the screen
        // when not editing.
        if (bDelete){
            bDelete = !bDelete;

            btn_delete.setText(R.string.edit);
            btn_delete.setTextColor(Color.BLACK);
            btn_title.setVisibility(View.VISIBLE);

            for(int i=0; i<str.length; i++) str[i] = "";
            myAdapter.init();
            myAdapter.notifyDataSetChanged();
            if (delete_xiabiao.size()>0){
                delete_xiabiao.clear();
            }
        }else {
            super.onBackPressed();
        }
    }


	@Override
	protected void attachBaseContext(Context newBase) {
		// Same mapping as NoDeviceActivity, applied before onCreate so R.string lookups here
		// follow MyApp.nLanguage.
		Context context = newBase;
		if(MyApp.nLanguage == 1)
			context = MyContextWrapper.wrap(newBase, "zh", "cn");
		else if(MyApp.nLanguage == 2)
			context = MyContextWrapper.wrap(newBase, "zh", "TW");
		else if(MyApp.nLanguage == 3)
			context = MyContextWrapper.wrap(newBase, "de");
		else if(MyApp.nLanguage == 4)
			context = MyContextWrapper.wrap(newBase, "es");
		else if(MyApp.nLanguage == 5)
			context = MyContextWrapper.wrap(newBase, "fr");
		else if(MyApp.nLanguage == 6)
			context = MyContextWrapper.wrap(newBase, "ja");
		else if(MyApp.nLanguage == 7)
			context = MyContextWrapper.wrap(newBase, "ko");
		else if(MyApp.nLanguage == 8)
			context = MyContextWrapper.wrap(newBase, "it");
		else
			context = MyContextWrapper.wrap(newBase, "en");

		super.attachBaseContext(context);
	}

}
