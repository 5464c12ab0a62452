package com.obrinex.tvremotecontrol.screen.faq

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import com.obrinex.tvremotecontrol.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The FAQ screen as Settings' FAQ row opens it: a question expands to its answer; the contact link builds the e-mail. */
@RunWith(RobolectricTestRunner::class)
class FAQActivityTest {

    private fun lay(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 5000)
    }

    @Test
    fun questionExpandsAndContactLinkBuildsTheEmail() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        val faq = Robolectric.buildActivity(FAQActivity::class.java, Intent(app, FAQActivity::class.java)).setup().visible().get()
        val list = faq.findViewById<RecyclerView>(R.id.recycler_view_remote)
        ShadowLooper.idleMainLooper()
        // 13 rows: section titles and questions, all folded.
        assertEquals(13, list.adapter!!.itemCount)
        // Row 1 is the first question; a tap unfolds its one answer under it.
        lay(list)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        lay(list)
        assertEquals(14, list.adapter!!.itemCount)
        val answer = list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<TextView>(R.id.content)
        assertEquals(app.getString(R.string.answer_remote_1), answer.text.toString())

        // The support address in the contact line is a link that starts the feedback e-mail.
        val contact = faq.findViewById<TextView>(R.id.contact)
        val text = contact.text as Spanned
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(contact)
        val mail = shadowOf(faq).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals("feedback@support.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        assertEquals(app.getString(R.string.feedback), mail.getStringExtra(Intent.EXTRA_SUBJECT))
    }
}
