/*
 * Binds the header row. For the germany flavor it picks a seasonal or a regular header image from
 * the current date. When the default language is active, it attaches the click listener to the
 * whole row. HeaderHolder finds the image view once in bindView so that bind can set it later.
 */
package com.elsanix.presenter.widget.holders

import android.view.View
import android.widget.ImageView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.elsanix.App
import com.elsanix.BuildConfig
import com.elsanix.R
import java.util.Calendar

@EpoxyModelClass(layout = R.layout.model_header)
abstract class HeaderModelHolder : EpoxyModelWithHolder<HeaderModelHolder.HeaderHolder>() {

    /**
     * DoNotHash keeps the listener out of the model's hashed state; HeaderModelHolder_ compares it
     * only by whether it is null.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var onClickListener: View.OnClickListener? = null

    override fun bind(holder: HeaderModelHolder.HeaderHolder) {
        super.bind(holder)


        // Seasonal header from the end of November until the end of the year
        if (BuildConfig.FLAVOR == "germany") {
            val now = Calendar.getInstance()
            val startDecember = Calendar.getInstance()
            startDecember.set(Calendar.MONTH, Calendar.DECEMBER)
            // Calendar is lenient by default, so day 0 rolls back to the last day of the previous
            // month. Both bounds also keep the current time of day from getInstance.
            startDecember.set(Calendar.DAY_OF_MONTH, 0)

            val endDecember = Calendar.getInstance()
            endDecember.set(Calendar.YEAR, now.get(Calendar.YEAR) + 1)
            endDecember.set(Calendar.MONTH, Calendar.JANUARY)
            endDecember.set(Calendar.DAY_OF_MONTH, 0)
            if (now.after(startDecember) && now.before(endDecember)) {
                holder.imageHeader.setImageResource(R.drawable.bg_header_xmas_wrapper)
            } else {
                // Only this flavor sets the image in bind; other flavors leave imageHeader as it
                // is.
                holder.imageHeader.setImageResource(R.drawable.bg_header)
            }
        }

        if (App.appComponent.preferences().isDefaultLanguage()) {
            // If the language is not the default one, no listener is attached here.
            holder.itemView.setOnClickListener(onClickListener)
        }
    }

    class HeaderHolder : BaseHolder() {
        /**
         * lateinit: bindView must run before bind touches imageHeader.
         */
        lateinit var imageHeader: ImageView

        override fun bindView(itemView: View) {
            super.bindView(itemView)
            imageHeader = itemView.findViewById(R.id.imageHeader)
        }
    }
}
