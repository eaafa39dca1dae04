package com.calldorado.app

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.calldorado.sdk.ui.ui.aftercall.cards.native_field.AftercallNativeFieldCard
import mp3.audio.video.cutter.ringtone.maker.R

/**
 * Expanded aftercall card with two actions. Each opens MainActivity with a different code in
 * EXTRA_OPEN_FROM_INTENT.
 */
class MyExpandedCustomView(context: Context) : AftercallNativeFieldCard(context) {
    private fun startMainActivity(context: Context, openCutAudio: Int) {
        val intent = Intent().setClassName(context, "com.mp3.mp3cutter.view.activity.MainActivity")
        intent.putExtra("open_from_intent", openCutAudio)
        // The context may not be an Activity, and starting an activity from outside one requires a
        // new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    override fun getRootView(): View {
        // This cast fails at runtime if the root of after_call_custom is not a ConstraintLayout.
        val customCard = LayoutInflater.from(context).inflate(R.layout.after_call_custom, null) as ConstraintLayout

        val addRingtoneLayout = customCard.findViewById<View>(R.id.addRingtoneLayout) // The "Add Ringtone" button
        addRingtoneLayout.setOnClickListener {
            startMainActivity(context, 2 /* MainActivity.ACTION_MY_STUDIO_CODE */) // Handle "Add Ringtone" button click
        }

        val editRingtonesLayout = customCard.findViewById<View>(R.id.editRingtonesLayout) // The "Edit Ringtones" button
        editRingtonesLayout.setOnClickListener {
            startMainActivity(context, 1 /* MainActivity.ACTION_CUT_AUDIO_CODE */) // Handle "Edit" button click
        }

        return customCard
    }
}
