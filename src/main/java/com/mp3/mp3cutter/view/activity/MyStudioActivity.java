/*
 * Shows the user's saved audio and video in two swipeable pages, one fragment per page, inside a
 * ViewPager. The TabLayout is attached but hidden; two text labels act as the tabs instead.
 * Tapping a label moves the pager to its page, and selecting a page recolors both labels. The page
 * index ties the parts together: TAB_AUDIO (0) and TAB_VIDEO (1) are used by the label clicks, the
 * recoloring and the adapter.
 */
package com.mp3.mp3cutter.view.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mp3.mp3cutter.view.fragment.MyAudioFragment;
import com.mp3.mp3cutter.view.fragment.MyVideoFragment;

import mp3.audio.video.cutter.ringtone.maker.R;

public class MyStudioActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Page indices, which must stay in the range 0 to getCount() - 1 of StudioPagerAdapter.
     */
    public static final int TAB_AUDIO = 0;
    public static final int TAB_VIDEO = 1;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public Toolbar toolbar;
    public TextView audioTabText;
    public TextView videoTabText;

    public final void setupViewPager() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        StudioPagerAdapter adapter = new StudioPagerAdapter(fragmentManager);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Highlight the library label of the selected page
                switch (position) {
                    case TAB_AUDIO:
                        audioTabText.setTextColor(getResources().getColor(R.color.colorAccent));
                        videoTabText.setTextColor(getResources().getColor(R.color.shadow_color));
                        break;
                    case TAB_VIDEO:
                        audioTabText.setTextColor(getResources().getColor(R.color.shadow_color));
                        videoTabText.setTextColor(getResources().getColor(R.color.colorAccent));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAudioLibrary:
                viewPager.setCurrentItem(TAB_AUDIO);
                break;

            case R.id.btnVideoLibrary:
                viewPager.setCurrentItem(TAB_VIDEO);
                break;
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_studio);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Hidden, yet still linked to the pager at the end of onCreate; the two text labels serve
        // as the visible tabs.
        tabLayout.setVisibility(View.GONE);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        audioTabText = findViewById(R.id.btnAudioLibrary);
        videoTabText = findViewById(R.id.btnVideoLibrary);
        audioTabText.setOnClickListener(this);
        videoTabText.setOnClickListener(this);

        setSupportActionBar(toolbar);

        // Must run after viewPager and both labels are found, because it installs the adapter and
        // a listener that uses the labels.
        setupViewPager();

        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.my_studio));
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Builds the two pages. FragmentPagerAdapter calls getItem only when the FragmentManager has
     * no fragment stored for that position, so these fields hold the fragment most recently
     * created by this adapter.
     */
    public class StudioPagerAdapter extends FragmentPagerAdapter {

        public MyAudioFragment audioFragment;
        public MyVideoFragment videoFragment;

        public StudioPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case TAB_VIDEO:
                    videoFragment = new MyVideoFragment();
                    return videoFragment;
                default:
                    audioFragment = new MyAudioFragment();
                    return audioFragment;
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
