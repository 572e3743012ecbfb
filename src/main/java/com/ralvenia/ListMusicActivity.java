/*
 * Lists track names from the server and, on a tap, hands the chosen track back to the caller if it
 * is already stored. The names list is shared with the adapter and filled later on the main
 * thread.
 */
package com.ralvenia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.ralvenia.adapter.MusicAdapter;
import com.ralvenia.download.AppUtils;

import java.util.ArrayList;

/**
 * The tracks that the server lists, one name a line. A tap on a stored track returns its path
 * ("link_audio") and name ("name_audio").
 */
public class ListMusicActivity extends Activity {
    public static int screenWidth;
    ArrayList<String> names = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored in a static field before the adapter is created.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        ListView list = new ListView(this);
        MusicAdapter adapter = new MusicAdapter(this, names, true);
        list.setAdapter(adapter);
        setContentView(list);
        list.setOnItemClickListener((parent, view, position, id) -> {
            String path = Paths.musicFile(names.get(position));
            // A tap on a track not yet at Paths.musicFile(name), for example music/rain.wav for
            // "rain", returns nothing here, and the screen stays open.
            if (AppUtils.fileExists(path)) {
                setResult(RESULT_OK, new Intent().putExtra("link_audio", path).putExtra("name_audio", names.get(position)));
                finish();
            }
        });
        AppUtils.loadList(Paths.musicListUrl(), rows -> {
            for (String[] row : rows) {
                names.add(row[0]);
            }
            adapter.notifyDataSetChanged();
        });
    }
}
