/*
 * Shows the saved videos of one category, read through DBInterface, and lets the user pick, add,
 * delete, play and share categories from a navigation drawer. The field currentCategory is the
 * shared state: it starts at MyUtil.default_keyword, changes when a drawer category is picked or
 * the shown category is deleted, and every list rebuild (onResume, refresh) reads it both to query
 * the database and to set the toolbar title. refreshMenu rebuilds the drawer after any add or
 * delete, and onNavigationItemSelected dispatches on each item's title text, so the titles written
 * in refreshMenu and the strings compared there must match exactly. Typed searches go to
 * SearchActivity together with the current category.
 */
package com.welbelio.myyoutubelist;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.welbelio.myyoutubelist.activity.CategoryPlayActivity;
import com.welbelio.myyoutubelist.activity.SearchActivity;
import com.welbelio.myyoutubelist.adapter.CustomAdapter;
import com.welbelio.myyoutubelist.adapter.SelectListAdapter;
import com.welbelio.myyoutubelist.db.DBInterface;
import com.welbelio.myyoutubelist.model.MyVideo;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, YouTubeThumbnailView.OnInitializedListener, CustomAdapter.RefreshListener {

    DBInterface dbInterface;
    /**
     * Category whose videos are listed. Its start value, the default keyword, is the one name
     * delCategoryDlg removes from the deletable choices, so falling back to it after a delete
     * never points at a deleted category.
     */
    String currentCategory =  MyUtil. default_keyword;
    ListView lv;
    /**
     * Replaced by a new CustomAdapter on every onResume and refresh; onInitializationSuccess
     * always registers loaders on whichever instance is current.
     */
    CustomAdapter adapter;
    TextView tv2;
    EditText searchKeyword;
    NavigationView navigationView;
    DrawerLayout drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // navigation drawer

        drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's drawer button to the drawer; the listener registration and
        // syncState below let the icon follow the drawer's open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);


        getSupportActionBar().setTitle("MyTube");

        toggle.syncState();

        // navigation menu
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The database interface must exist before refreshMenu runs, since that method queries the
        // category list.
        dbInterface = new DBInterface(this);
        refreshMenu();

        // The list view is only filled in onResume, which the activity lifecycle runs after
        // onCreate, so lv is assigned by then.
        lv = findViewById(R.id.list);
        tv2 = findViewById(R.id.textView2);
        searchKeyword  = findViewById(R.id.searchKeyword);

        Button searchBtn = findViewById(R.id.searchBtn);
        searchBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String str = searchKeyword.getText().toString();
                // Blank or whitespace-only input starts nothing. Otherwise the untrimmed text is
                // sent and the field is cleared only once a search actually starts.
                if (str.trim().isEmpty()){ // empty input
                    return;
                }
                searchKeyword.setText("");
                Intent intent = new Intent(MainActivity.this, SearchActivity.class);
                intent.putExtra("keyword", str);
                intent.putExtra("category", currentCategory);
                startActivity(intent);
            }
        });

        LinearLayout nativeAdsView = findViewById(R.id.adSpace);
        // showAd's first call ever stores the current time and still shows a banner; later calls
        // within 10 * 60 * 1000 = 600000 ms of that stored time add nothing, and calls after that
        // add a banner each time.
        MyUtil.showAd(this, nativeAdsView);
    }

    /**
     * Clears and rebuilds the drawer: one "* name" entry per category, then the add entry, then
     * the delete entry only when at least one category exists, then the play and share groups. For
     * categories [MyTube, Music] the first group reads "* MyTube", "* Music", "+ Add Category", "-
     * Del Category".
     */
    private void refreshMenu(){
        Menu menu = navigationView.getMenu();
        menu.clear();

        List<String> listData = dbInterface.getCategoryList();

        SubMenu mSubMenu = menu.addSubMenu("Category");

        for(String category : listData){
            mSubMenu.add("* " + category);
        }
        mSubMenu.add("+ Add Category");
        if(listData.size()>0 ){
            mSubMenu.add("- Del Category");
        }

        mSubMenu = menu.addSubMenu("PlayList");
        mSubMenu.add("Play Category!");

        mSubMenu = menu.addSubMenu("Share");
        mSubMenu.add("Share Category!");
        mSubMenu.add("Share App!");
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer; only with the drawer already closed does it fall
        // through to the default back behavior.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items, so the options menu has no entries of its own.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        // Exact titles are tested before the "*" prefix. A category title always has "* " in front
        // of its name, so it can never equal one of the fixed titles.
        String itemText = item.getTitle().toString();
        if(itemText.equals("+ Add Category")) {
            addCategoryDlg();
        }
        else if (itemText.equals("- Del Category")){
            delCategoryDlg();
        }
        else if (itemText.equals("Play Category!")){
            playCategoryDlg();
        }
        else if (itemText.equals("Share Category!")){
            shareCategoryDlg();
        }
        else if (itemText.equals("Share App!")){
            shareApp();
        }
        else if(itemText.startsWith("*")){
            // Strips the "* " that refreshMenu put in front, so "* Music" becomes "Music", the
            // plain name used to query the database.
            itemText = itemText.replaceAll("^\\* ", "");
            currentCategory = itemText;
            getSupportActionBar().setTitle(currentCategory);
            refresh();
        }
        else if(itemText.startsWith("#")){
            // A "#" title only changes the toolbar text; currentCategory and the list stay as they
            // were.
            itemText = itemText.replaceAll("^# ", "");
            getSupportActionBar().setTitle(itemText);
        }
        // The drawer closes after every selection, including those that open a dialog, and
        // returning true marks the item as handled.
        DrawerLayout mDrawer = findViewById(R.id.drawer_layout);
        mDrawer.closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * Sends plain text through the system chooser; the body is the app's store page, built from
     * the package name.
     */
    private void shareApp() {
        Intent msgIntent = new Intent(Intent.ACTION_SEND);
        msgIntent.addCategory(Intent.CATEGORY_DEFAULT);
        msgIntent.putExtra(Intent.EXTRA_SUBJECT, "Manage your favorite Youtube Vidoes");
        msgIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
        msgIntent.putExtra(Intent.EXTRA_TITLE, "Very Good App!");
        msgIntent.setType("text/plain");
        startActivity(Intent.createChooser(msgIntent, "Share"));

    }

    @Override
    protected void onResume() {
            super.onResume();

            // Rebuilding on each resume makes the list match the database whenever the activity
            // returns to the foreground, for example after another screen was on top.
            List<MyVideo> listData = dbInterface.getMyList(currentCategory);
            List<MyVideo> listData2 = new ArrayList<MyVideo>();
            getSupportActionBar().setTitle(currentCategory);
            for(MyVideo mv : listData)
            {
                // Each row is copied into a fresh MyVideo that keeps only title, description and
                // video id, so other fields of the stored record never reach the adapter.
                mv = getItem(mv.getTITLE(), mv.getMY_DESC(), mv.getVIDEO_ID());
                listData2.add(mv);
            }
            adapter=new CustomAdapter(MainActivity.this,R.layout.custom_list_view_item_main,listData2);
            adapter.setContext(this);
            adapter.setCategory(currentCategory);
            // This activity is handed to the adapter both through setListener and as its refresh
            // listener, so the adapter can call back into onInitializationSuccess and refresh.
            adapter.setListener(this);
            adapter.setRefListener(this);
            lv.setAdapter(adapter);
    }

    /**
     * Builds a new MyVideo that carries only the given title, description and video id.
     */
    MyVideo getItem(String title, String myDesc, String videoId){
        MyVideo mv = new MyVideo();
        mv.setTITLE(title);
        mv.setMY_DESC(myDesc);
        mv.setVIDEO_ID(videoId);
        return mv;
    }


    @Override
    public void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader) {
        // The view's tag is read as the video id, so any view that reaches this callback must have
        // been tagged with a String beforehand.
        String videoId = (String) view.getTag();

        // The loader is registered with the current adapter under its view through putIt.
        adapter.putIt(view, loader);
        loader.setOnThumbnailLoadedListener(new ThumbnailLoadedListener());

        // The view is cleared before the load starts, so the previous image is not shown while the
        // new thumbnail arrives.
        view.setImageResource(android.R.color.transparent);
        loader.setVideo(videoId);

    }

    /**
     * Both callbacks are empty: loaded and failed thumbnails get no further handling here.
     */
    private final class ThumbnailLoadedListener implements YouTubeThumbnailLoader.OnThumbnailLoadedListener {

        @Override
        public void onThumbnailError(YouTubeThumbnailView thumb, YouTubeThumbnailLoader.ErrorReason reason) {
        }

        @Override
        public void onThumbnailLoaded(YouTubeThumbnailView thumb, String str) {
        }

    }

    @Override
    public void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult error) {
    }

    /**
     * Same rebuild as onResume; it runs after a category is picked, a video is moved or the shown
     * category is deleted, and whenever the adapter calls it back as its refresh listener.
     */
    @Override
    public void refresh(){
        List<MyVideo> listData = dbInterface.getMyList(currentCategory);
        getSupportActionBar().setTitle(currentCategory);
        List<MyVideo> listData2 = new ArrayList<MyVideo>();

        for(MyVideo mv : listData)
        {
            mv = getItem(mv.getTITLE(), mv.getMY_DESC(), mv.getVIDEO_ID());
            listData2.add(mv);
        }
        adapter=new CustomAdapter(MainActivity.this,R.layout.custom_list_view_item_main,listData2);
        adapter.setContext(this);
        adapter.setCategory(currentCategory);
        adapter.setListener(this);
        adapter.setRefListener(this);
        lv.setAdapter(adapter);
    }

    @Override
    public void changeCategory(final MyVideo myvideo) {

        List<String> listData = dbInterface.getCategoryList();

        if(listData.size()==1 ) {
            Toast.makeText(getApplicationContext(), "Add more category first (:", Toast.LENGTH_LONG).show();
            return;
        }

        final Dialog dlg =  new Dialog(this);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(R.layout.select_category_dlg);
        // The shown category is removed from the choices so a video cannot be moved to the
        // category it is already in; List.remove(Object) drops the first equal element.
        listData.remove(currentCategory);
        SelectListAdapter sla2 = new SelectListAdapter(dlg.getContext(), R.layout.select_list_item, listData);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_single_choice,listData);
        ListView listView = dlg.findViewById(R.id.listView);

        listView.setAdapter(adapter);
        listView.setItemsCanFocus(false);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view,
                                    int position,
                                    long id) {
                        // Rows of simple_list_item_single_choice are CheckedTextView, a TextView
                        // subclass, so the cast holds and the row text is the chosen category
                        // name.
                        TextView tv = (TextView) view;
                    dbInterface.updateCategory(tv.getText().toString(), myvideo.getVIDEO_ID());
                    dlg.dismiss();
                    // After the update, refresh re-reads the shown category from the database and
                    // builds a new adapter.
                    refresh();
                    }
        });

        dlg.show();
    }

    /**
     * Lists the deletable categories in a dialog. A single category means nothing can be deleted;
     * otherwise the default keyword is taken out of the choices so it can never be deleted.
     */
    private void delCategoryDlg() {
        List<String> listData = dbInterface.getCategoryList();
        if(listData.size()==1 ) {
            Toast.makeText(getApplicationContext(), "Nothing to Delete", Toast.LENGTH_LONG).show();
            return;
        }
        listData.remove(MyUtil.default_keyword);

        final Dialog dlg =  new Dialog(this);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(R.layout.select_category_dlg);
        SelectListAdapter sla2 = new SelectListAdapter(dlg.getContext(), R.layout.select_list_item, listData);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_single_choice,listData);
        ListView listView = dlg.findViewById(R.id.listView);

        listView.setAdapter(adapter);
        listView.setItemsCanFocus(false);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view,
                                    int position,
                                    long id) {

                TextView tv = (TextView) view;
                Toast.makeText(getApplicationContext(), "deleted", Toast.LENGTH_LONG).show();
                String delCategory = tv.getText().toString();
                dbInterface.deleteCategory(delCategory);
                // The drawer is rebuilt right after the delete so the removed category's entry
                // goes away.
                refreshMenu();

                // Only when the deleted category was the one shown does the view fall back to the
                // default keyword and reload; any other deletion leaves the current list alone.
                if(delCategory.equals(currentCategory)){
                    currentCategory = MyUtil.default_keyword;
                    refresh();
                }

                dlg.dismiss();
            }
        });
        dlg.show();
    }

    /**
     * Offers every category, the shown one included. Picking an empty category shows a toast and
     * closes the dialog instead of starting CategoryPlayActivity.
     */
    private void playCategoryDlg() {

        final Dialog dlg =  new Dialog(this);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(R.layout.select_category_dlg);
        List<String> listData = dbInterface.getCategoryList();
        SelectListAdapter sla2 = new SelectListAdapter(dlg.getContext(), R.layout.select_list_item, listData);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_single_choice,listData);
        ListView listView = dlg.findViewById(R.id.listView);

        listView.setAdapter(adapter);
        listView.setItemsCanFocus(false);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view,
                                    int position,
                                    long id) {

                TextView tv = (TextView) view;
                String selectedCategory = tv.getText().toString();
                List<MyVideo> listData = dbInterface.getMyList(selectedCategory);
                if(listData.size()==0 ){
                    Toast.makeText(getApplicationContext(), "No Video Saved", Toast.LENGTH_SHORT).show();
                    dlg.dismiss();
                    return;
                }
                Intent intent = new Intent(getApplicationContext(), CategoryPlayActivity.class);
                intent.putExtra("category", selectedCategory);
                startActivity(intent);
                dlg.dismiss();
            }
        });
        dlg.show();
    }

    /**
     * Offers every category and shares all of the chosen one's videos as a single plain-text
     * message through the system chooser.
     */
    private void shareCategoryDlg() {
        final Dialog dlg =  new Dialog(this);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(R.layout.select_category_dlg);
        List<String> listData = dbInterface.getCategoryList();
        SelectListAdapter sla2 = new SelectListAdapter(dlg.getContext(), R.layout.select_list_item, listData);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_single_choice,listData);
        ListView listView = dlg.findViewById(R.id.listView);

        listView.setAdapter(adapter);
        listView.setItemsCanFocus(false);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view,
                                    int position,
                                    long id) {

                TextView tv = (TextView) view;
                String selectedCategory = tv.getText().toString();
                List<MyVideo> listData = dbInterface.getMyList(selectedCategory);
                // An empty category produces a toast and no share.
                if(listData.size()==0 ){
                    Toast.makeText(getApplicationContext(), "No Video Saved", Toast.LENGTH_SHORT).show();
                    dlg.dismiss();
                    return;
                }
                Intent msgIntent = null;
                listData = dbInterface.getMyList(selectedCategory);
                String strFinal = "";
                // Message layout: a header "\n<category>\n\n", then for each video its title, a
                // watch link ending in the video id, and the description when it is non-empty. An
                // entry without a description ends in three newlines instead of its description
                // line. A video titled "Song" with an empty description adds "Song", its link
                // line, then two blank lines.
                strFinal += "\n" + selectedCategory + "\n\n";
                for(MyVideo mv : listData)
                {
                    if(mv.getMY_DESC()!=null && !mv.getMY_DESC().isEmpty()){
                        strFinal += mv.getTITLE() + "\n"
                                + "https://www.youtube.com/watch?v="
                                + mv.getVIDEO_ID() + "\n"
                                + mv.getMY_DESC() + "\n\n";
                    }
                    else {
                        strFinal  += mv.getTITLE() + "\n"
                                + "https://www.youtube.com/watch?v="
                                + mv.getVIDEO_ID() + "\n\n\n";
                    }
                }
                // A footer with the app's store page, built from the package name, closes the
                // message.
                strFinal += "\n\nDownload Youtube Manage App\nhttps://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
                msgIntent = new Intent(Intent.ACTION_SEND);
                msgIntent.addCategory(Intent.CATEGORY_DEFAULT);
                msgIntent.putExtra(Intent.EXTRA_SUBJECT, "I recommend this youtube video!");
                msgIntent.putExtra(Intent.EXTRA_TEXT, strFinal);
                msgIntent.putExtra(Intent.EXTRA_TITLE, "Youtube Video");
                msgIntent.setType("text/plain");
                startActivity(Intent.createChooser(msgIntent, "VideoShare"));
                dlg.dismiss();
            }
        });
        dlg.show();
    }



    /**
     * Saves the name typed in the dialog as a new category unless isExistCategoryName reports it
     * already exists. For a duplicate, a toast appears and the dialog stays open for another try.
     * The text is passed on as typed, with no trimming or empty check here.
     */
    private void addCategoryDlg() {
        final Dialog dlg =  new Dialog(this);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(R.layout.add_category_dlg);
        Button btn = dlg.findViewById(R.id.button);
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                EditText editText = dlg.findViewById(R.id.editText);
                String str = editText.getText().toString();

                if(dbInterface.isExistCategoryName(str)) {
                    Toast.makeText(getApplicationContext(), "Same Name Exists", Toast.LENGTH_SHORT).show();
                    return;
                }
                dbInterface.addCategory(str);
                // The drawer is rebuilt so the new category shows up, while currentCategory and
                // the shown list stay unchanged.
                refreshMenu();
                Toast.makeText(getApplicationContext(), "saved (:", Toast.LENGTH_SHORT).show();
                dlg.dismiss();
            }
        });

        dlg.show();
    }

}
