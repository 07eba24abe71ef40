package com.seldezo.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.seldezo.databinding.DetailsBinding;
import com.seldezo.databinding.DetailsTalkBinding;
import com.seldezo.emergency.Emergency;
import com.seldezo.emergency.EmergencyButtonType;
import com.seldezo.emergency.EmergencyExitMethod;
import com.seldezo.emergency.EmergencyRecord;
import com.seldezo.events.Event;
import com.seldezo.localization.LanguageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The talk tab's emergency controls: the SOS button (portrait under the talk button, landscape
 * beside it) that starts the emergency countdown while held, its hold drawn by the ClipFrameHost;
 * the outgoing emergency's panel with Exit; the received emergencies' pager (a MultipleEmergencyView
 * a page, from Emergency.activeEmergencies) with next, previous and Cancel.
 */
class TalkEmergencyControls {
    private final SeldezoActivityBase activity;
    private final DetailsTalkBinding talk;
    private final Emergency emergency;
    private final ClipFrameHost animation;
    private final EmergencyDialogFactory cancelHandler;
    private final LanguageManager languageManager;
    private final Button[] sendButtons;
    private final List<EmergencyRecord> records = new ArrayList<>();
    private final Pages pages = new Pages();

    @SuppressLint("ClickableViewAccessibility")
    TalkEmergencyControls(SeldezoActivityBase activity, DetailsBinding binding, DetailsTalkBinding talk, Emergency emergency,
                          ClipFrameHost animation, EmergencyDialogFactory cancelHandler, LanguageManager languageManager) {
        this.activity = activity;
        this.talk = talk;
        this.emergency = emergency;
        this.animation = animation;
        this.cancelHandler = cancelHandler;
        this.languageManager = languageManager;
        sendButtons = new Button[]{talk.sendEmergencyPortrait, binding.sendEmergencyLandscape};
        for (Button button : sendButtons) {
            FrameLayout frame = (FrameLayout) button.getParent();
            // The hold fills the button's frame from the start edge.
            ClipDrawable clip = new ClipDrawable(new ColorDrawable(Color.RED), Gravity.START, ClipDrawable.HORIZONTAL);
            frame.setForeground(clip);
            button.setOnTouchListener((v, event) -> onSendTouch(event, frame, clip));
        }
        talk.detailsExitEmergencyButton.setOnClickListener(v -> emergency.exitEmergency(EmergencyExitMethod.EXIT));
        talk.detailsEmergenciesPager.setAdapter(pages);
        talk.detailsEmergenciesPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                bindPageButtons();
            }
        });
        talk.nextEmergencyButton.setOnClickListener(v -> turnPage(1));
        talk.previousEmergencyButton.setOnClickListener(v -> turnPage(-1));
        talk.detailsCancelEmergencyButton.setOnClickListener(v -> {
            EmergencyRecord record = currentRecord();
            if (record != null) {
                cancelHandler.createDialog(activity, record.getEmergencyId());
            }
        });
        refresh();
    }

    /**
     * A press starts the hold (the emergency's button-down timer and the frame's fill); a release
     * before the hold time drops the press, after it the countdown runs on.
     */
    private boolean onSendTouch(MotionEvent event, FrameLayout frame, ClipDrawable clip) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            if (emergency.canStartEmergencyCountdown(EmergencyButtonType.SCREEN)) {
                animation.showDrawable(clip);
                animation.setFrame(frame);
                emergency.onEmergencyButtonDown(EmergencyButtonType.SCREEN, null);
            }
        } else if ((action == MotionEvent.ACTION_UP) || (action == MotionEvent.ACTION_CANCEL)) {
            if (emergency.isEmergencyHandled()) {
                emergency.onEmergencyButtonUp();
            }
            animation.attachDrawable(frame, clip);
        }
        return false;
    }

    /**
     * Emergency events: countdown ticks (151), sender mode (152), received start and end (154, 155)
     * and the button's countdown start (156).
     */
    void onEvent(@NonNull Event event) {
        int id = event.getType();
        if ((id >= 151) && (id <= 156)) {
            refresh();
        }
    }

    void refresh() {
        boolean sending = emergency.isEmergencyLocked();
        boolean canSend = emergency.isEnabled() && (emergency.getActiveChannel() != null) && !sending;
        for (Button button : sendButtons) {
            button.setText(languageManager.getString("emergency_button"));
            button.setVisibility(canSend ? View.VISIBLE : View.GONE);
        }
        talk.sendingEmergency.setVisibility(sending ? View.VISIBLE : View.GONE);
        talk.detailsSendingEmergencyText.setText(languageManager.getString("emergency_mode_text"));
        talk.detailsExitEmergencyButton.setText(languageManager.getString("emergency_mode_exit"));
        talk.detailsExitEmergencyButton.setVisibility(sending && !emergency.isEmergencyMuted() ? View.VISIBLE : View.GONE);

        records.clear();
        records.addAll(emergency.getActiveEmergencies());
        boolean receiving = false;
        for (EmergencyRecord record : records) {
            receiving |= !record.isInitiated();
        }
        pages.notifyDataSetChanged();
        talk.receivingEmergency.setVisibility(receiving ? View.VISIBLE : View.GONE);
        talk.detailsEmergency.setVisibility(sending || receiving ? View.VISIBLE : View.GONE);
        bindPageButtons();
    }

    private EmergencyRecord currentRecord() {
        int i = talk.detailsEmergenciesPager.getCurrentItem();
        return (i >= 0) && (i < records.size()) ? records.get(i) : null;
    }

    private void turnPage(int by) {
        ViewPager pager = talk.detailsEmergenciesPager;
        pager.setCurrentItem(pager.getCurrentItem() + by);
    }

    /**
     * Next and previous show with more than one emergency, each where there is a page to turn to;
     * Cancel shows for a received emergency (our own ends with Exit).
     */
    private void bindPageButtons() {
        int i = talk.detailsEmergenciesPager.getCurrentItem();
        int count = records.size();
        talk.previousEmergencyButton.setVisibility((count > 1) && (i > 0) ? View.VISIBLE : View.INVISIBLE);
        talk.nextEmergencyButton.setVisibility((count > 1) && (i < count - 1) ? View.VISIBLE : View.INVISIBLE);
        EmergencyRecord record = currentRecord();
        talk.detailsCancelEmergencyButton.setVisibility((record != null) && !record.isInitiated() ? View.VISIBLE : View.GONE);
    }

    void detach() {
        animation.clear();
        talk.detailsEmergenciesPager.setAdapter(null);
    }

    /** A page for each active emergency, bound again whenever the list changes. */
    private final class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            MultipleEmergencyView page = new MultipleEmergencyView(container.getContext());
            page.bind(records.get(position), position + 1, records.size());
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
