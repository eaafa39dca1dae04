package com.calldorado.app

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.calldorado.sdk.ui.ui.aftercall.cards.native_field.AftercallNativeFieldCard
import mp3.audio.video.cutter.ringtone.maker.R

/**
 * Aftercall card with one action: tapping the "Add Ringtone" area of wic_custom opens MainActivity
 * on the studio screen.
 */
class MyCustomView(context: Context) : AftercallNativeFieldCard(context) {

    private fun startMainActivity(context: Context, openCutAudio: Int) {
        val intent = Intent().setClassName(context, "com.mp3.mp3cutter.view.activity.MainActivity")
        intent.putExtra("open_from_intent", openCutAudio)
        // The card's context need not be an Activity, and starting an activity from a non-Activity
        // context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        context.startActivity(intent)
    }

    override fun getRootView(): View {
        // Inflated with no parent, so the layout params on the XML root are not applied here.
        val customCard = LayoutInflater.from(context).inflate(R.layout.wic_custom, null) as ConstraintLayout
        val addRingtoneLayout = customCard.findViewById<View>(R.id.add_ringtone_contact)
        addRingtoneLayout.setOnClickListener {
            startMainActivity(context, 2 /* MainActivity.ACTION_MY_STUDIO_CODE */)
        }
        return customCard
    }
}
