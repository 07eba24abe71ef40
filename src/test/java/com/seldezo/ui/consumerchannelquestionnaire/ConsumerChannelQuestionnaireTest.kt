package com.seldezo.ui.consumerchannelquestionnaire

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.seldezo.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConsumerChannelQuestionnaireTest {
  /** The work answer reaches SeldezoActivity.onActivityResult, which reads it with getStringExtra. */
  @Test fun theWorkAnswerIsReturnedAsTheStringItsConsumerReads() {
    val screen = Robolectric.buildActivity(ConsumerChannelQuestionnaireActivity::class.java).setup().get()
    fun pick(list: Int, position: Int) {
      val recycler = screen.findViewById<RecyclerView>(list)
      recycler.measure(0, 0); recycler.layout(0, 0, 1000, 2000)
      recycler.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
      shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
    }
    pick(R.id.categoryRecyclerView, 1) // "work"
    pick(R.id.workRecyclerView, 2)
    val result = shadowOf(screen).resultIntent
    assertEquals(49, shadowOf(screen).resultCode)
    assertEquals("3", result.getStringExtra(ConsumerChannelQuestionnaireActivity.EXTRA_WORK_CHOICE_ANALYTICS_VALUE))
  }
}
