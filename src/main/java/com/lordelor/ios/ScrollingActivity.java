package com.lordelor.ios;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.lordelor.ios.adapter.IosRingtoneAdapter;
import com.lordelor.ios.model.RingTonesDataHolder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class ScrollingActivity extends AppCompatActivity
{
    /* Link to the recycler view */
    private RecyclerView mRecyclerView;

    /* Declaring the myRingtone Adapter to handle music control events */
    private IosRingtoneAdapter iosRingtoneAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrolling);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        // Set up the recycler view's items
        setUpRecyclerView();

        // Setting up the ad
        setUpAds();
    }

    // This method sets up the ads on the activity
    private void setUpAds() {
        // The ad view must exist in activity_scrolling, so this runs only after setContentView.
        AdView mAdView = (AdView) findViewById(R.id.adView_home);
        // Create an ad request. Check logcat output for the hashed device ID to
        // get test ads on a physical device. e.g.
        // "Use AdRequest.Builder.addTestDevice("ABCDEF012345") to get test ads
        // on this device."
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("F635454C90D1B1C9A765A304DE7E7308")
                .build();

        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);
    }

    // Setting the recyclerView
    private void setUpRecyclerView() {
        // The adapter must be attached before its data is set so the change notification reaches
        // this view.
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView_ringTones_ViewHolder);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets this activity as its context, which it uses to inflate rows, load raw
        // audio and show dialogs.
        iosRingtoneAdapter = new IosRingtoneAdapter(this);
        mRecyclerView.setAdapter(iosRingtoneAdapter);

        // populating the data holders
        ArrayList<RingTonesDataHolder> iList = new ArrayList<>();

        //Apple original ringtone data holder
        RingTonesDataHolder a1 = new RingTonesDataHolder();
        // Each entry pairs a display title with a raw audio resource; the title is also used as
        // the saved file name when a tone is set as the ringtone.
        a1.setTitle("Apple Original Ringtone");
        a1.setSource(R.raw.apple);
        iList.add(a1);

        //Apple remix data holder
        RingTonesDataHolder a2 = new RingTonesDataHolder();
        a2.setTitle("Apple remix");
        a2.setSource(R.raw.remix);
        iList.add(a2);

        //Apple remix 2 data holder
        RingTonesDataHolder a6 = new RingTonesDataHolder();
        a6.setTitle("Apple remix 2");
        a6.setSource(R.raw.remixtwo);
        iList.add(a6);

        //Apple Iphone 6S Data Holder
        RingTonesDataHolder a3 = new RingTonesDataHolder();
        a3.setTitle("Iphone 6S Original Ringtone");
        a3.setSource(R.raw.sixplus);
        iList.add(a3);

        //Apple Iphone 6 Night owl
        RingTonesDataHolder a7 = new RingTonesDataHolder();
        a7.setTitle("Apple Iphone 6 Night Owl");
        a7.setSource(R.raw.nightowl);
        iList.add(a7);

        //Apple iphone 6 remix
        RingTonesDataHolder a8 = new RingTonesDataHolder();
        a8.setTitle("Apple Iphone 6 Remix");
        a8.setSource(R.raw.sixremix);
        iList.add(a8);

        //Apple Iphone 5 data holder
        RingTonesDataHolder a4 = new RingTonesDataHolder();
        a4.setTitle("Iphone 5 Ringtone");
        a4.setSource(R.raw.iphonefiveoriginal);
        iList.add(a4);

        //Slow and musical data holder
        RingTonesDataHolder a5 = new RingTonesDataHolder();
        a5.setTitle("Slow and Musical");
        a5.setSource(R.raw.slowmusical);
        iList.add(a5);

        //Apple Iphone 6 club mix data holder
        RingTonesDataHolder a9 = new RingTonesDataHolder();
        a9.setTitle("Iphone 6 Club Mix Ringtone");
        a9.setSource(R.raw.clubmix);
        iList.add(a9);

        //Apple Iphone 6 Melody
        RingTonesDataHolder a10 = new RingTonesDataHolder();
        a10.setTitle("Iphone 6 Melody Ringtone");
        a10.setSource(R.raw.isixmelody);
        iList.add(a10);

        // Setting the data to the ringtones adapter
        iosRingtoneAdapter.setRingToneData(iList);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_scrolling, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // No menu item is handled here, so every selection goes to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
