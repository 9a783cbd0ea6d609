/*
 * Menu screen with five buttons, labelled from the first five records JalHelp returns, each
 * opening the matching detail screen Jals1 to Jals5. onCreate updates and opens the database
 * before reading the list, so the list must hold at least five entries. The back key opens
 * MainJals instead of leaving this screen. The banner from JalsBas is paused, resumed and
 * destroyed along with the activity.
 */
package com.tellenor.binamuliastarjalshaandjalshamoviezguide;

import android.content.Intent;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.tellenor.binamuliastarjalshaandjalshamoviezguide.jaldata.JalHelp;
import com.tellenor.binamuliastarjalshaandjalshamoviezguide.jaldata.Jaldel;

import java.io.IOException;
import java.util.List;

public class JalsMenu extends JalsBas implements View.OnClickListener {

	private JalHelp mDBHelper;
	private SQLiteDatabase mDb;
	private Button tab1, tab2, tab3, tab4, tab5;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jaldmenu);
		// Called right after setContentView, so the banner margin is applied to the menu layout.
		setupAdAtBottom(); 

		mDBHelper = new JalHelp(this);
		try {
			mDBHelper.updateDataBase();
		} catch (IOException mIOException) {
			throw new Error("UnableToUpdateDatabase");
		}
		try {
			mDb = mDBHelper.getWritableDatabase();
		} catch (SQLException mSQLException) {
			throw mSQLException;
		}

		List<Jaldel> jaldel = mDBHelper.getData();
		tab1 = findViewById(R.id.btn1);
		// Button n uses the record at index n-1, the same index that detail screen Jalsn shows.
		tab1.setText(jaldel.get(0).getTitle());
		tab1.setOnClickListener(this);

        tab2 = findViewById(R.id.btn2);
        tab2.setText(jaldel.get(1).getTitle());
        tab2.setOnClickListener(this);

        tab3 = findViewById(R.id.btn3);
        tab3.setText(jaldel.get(2).getTitle());
        tab3.setOnClickListener(this);

        tab4 = findViewById(R.id.btn4);
        tab4.setText(jaldel.get(3).getTitle());
        tab4.setOnClickListener(this);

        tab5 = findViewById(R.id.btn5);
        tab5.setText(jaldel.get(4).getTitle());
        tab5.setOnClickListener(this);

        // No up arrow here; the detail screens return to this screen through CLEAR_TOP intents.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
	}

	@Override
	public void onResume() {
		super.onResume();
		resumeAd();
	}

    @Override
    public void onClick(View v) {
        // Buttons are matched by identity against the stored fields, and a click from any other
        // view is ignored.
        if (v == tab1) {
           startActivity(new Intent(this, Jals1.class));
        } else if (v == tab2) {
            startActivity(new Intent(this, Jals2.class));
        } else if (v == tab3) {
            startActivity(new Intent(this, Jals3.class));
        } else if (v == tab4) {
            startActivity(new Intent(this, Jals4.class));
        } else if (v == tab5) {
            startActivity(new Intent(this, Jals5.class));
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this, MainJals.class));
            // Returning true consumes the back key, so the base back handling does not run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

	@Override
	public void onPause() {
		pauseAd();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		destroyAd();
		// Closes the helper opened in onCreate, after the banner is destroyed.
		mDBHelper.close();
		super.onDestroy();
	}

}
