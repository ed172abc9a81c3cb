/*
 * Shows a fixed list of four entries in a vertical RecyclerView. onCreate inflates the layout,
 * attaches a LinearLayoutManager and hands the array to the adapter. The back key closes the whole
 * task stack rather than this screen alone.
 */
package pelverex.com.advancedWebView.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import pelverex.com.advancedWebView.Elements.MyListData;
import pelverex.com.advancedWebView.Elements.MyRecyclerViewAdapter;
import pelverex.com.advancedWebView.R;

public class ListMainActivity extends AppCompatActivity {
    /**
     * Each entry pairs two strings with a drawable, and the array order is the order the rows
     * appear in the list.
     */
    final MyListData[] myListData = new MyListData[]{
            new MyListData("Watch Live Sports Related Shows", "Live Sport Events", R.drawable.cricket_svg),
            new MyListData("Watch Live TV Channels", "Live TV Channels", R.drawable.tv_svg),
            new MyListData("Watch Movies and WebSeries", "Movies and WebSeries", R.drawable.movie_svg),
            new MyListData("Watch Online Courses", "Online Courses", R.drawable.class_svg),
    };
    MyRecyclerViewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listactivity_main);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // The list's own size does not depend on the adapter's content, which lets RecyclerView
        // skip a relayout when items change.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MyRecyclerViewAdapter(myListData);
        recyclerView.setAdapter(adapter);
    }
    @Override
    public void onBackPressed()
    {
        // finishAffinity closes this activity and every activity below it with the same affinity
        // in the task, so back leaves the app instead of returning to earlier screens.
        finishAffinity();
        super.onBackPressed();
    }

}
