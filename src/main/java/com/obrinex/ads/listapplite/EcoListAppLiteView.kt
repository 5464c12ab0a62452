/*
 * A horizontal scrolling list of app entries, with a small header view pinned to the top end that
 * opens an info dialog when tapped. The constructor reads the item layout, item height and side
 * padding from XML attributes. onFinishInflate then builds the RecyclerView and the header.
 * onMeasure forces a fixed height taken from the item height. setListAppLiteAd passes the listener
 * and the app list to the adapter, and it must be called after inflation has finished.
 */
package com.obrinex.ads.listapplite

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ads.AdCallback
import app.ads.AdsCache
import app.ads.info.InfoAdsDialog

import com.obrinex.ads.R

import ads.listing.ListAppLiteAd

import ads.listapp.ListAppLiteAdapter

import utils.dpToPx

class EcoListAppLiteView(context: Context, attrs: AttributeSet?) :
	ConstraintLayout(context, attrs) {
	/**
	 * The dialog is created lazily, on the first header tap or the first setInfoAdsCallback call,
	 * whichever comes first.
	 */
	private val dialogInfoAds by lazy {
		InfoAdsDialog(context)
	}
	
	val itemHeight: Float
	val listHorizontalPadding: Float
	
	/**
	 * This is assigned only in onFinishInflate, so reading it before inflation completes throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var recyclerView: RecyclerView
	var adapter: ListAppLiteAdapter? = null
	
	init {
		val typedArray = context.obtainStyledAttributes(attrs, R.styleable.EcoListAppLiteView)
		val itemLayoutRes = typedArray.getResourceId(R.styleable.EcoListAppLiteView_itemLayout, 0)
		itemHeight = typedArray.getDimension(R.styleable.EcoListAppLiteView_itemHeight, 0f)
		listHorizontalPadding = typedArray.getDimension(R.styleable.EcoListAppLiteView_listHorizontalPadding, 0f)
		// A resource id of 0 means the itemLayout attribute is missing. The adapter then stays
		// null, and the null-safe calls in setListAppLiteAd leave the list empty.
		if (itemLayoutRes > 0) {
			adapter = ListAppLiteAdapter(itemLayoutRes)
		}
		// The TypedArray must be recycled once all attributes have been read, and no reads may
		// follow this call.
		typedArray.recycle()
	}
	
	override fun onFinishInflate() {
		super.onFinishInflate()
		recyclerView = RecyclerView(context).apply {
			layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
			layoutManager = LinearLayoutManager(context).apply {
				orientation = RecyclerView.HORIZONTAL
			}
			id = R.id.rvApp
			val horizontalPadding = listHorizontalPadding.toInt()
			// The same padding is applied to both sides, with none at the top or bottom. The Float
			// is truncated, so 12.7px becomes 12px.
			setPadding(horizontalPadding, 0, horizontalPadding, 0)
			// Turning clipping off lets items scroll through the padded edges instead of being cut
			// off at the padding.
			clipToPadding = false
		}
		addView(recyclerView)
		// attachToRoot is false so the layout params set below are the ones that count when the
		// view is added.
		val adView = LayoutInflater.from(context).inflate(R.layout.layout_list_app_lite, this, false)
		// Pinned to the parent's top end corner
		val showText = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
		showText.endToEnd = 0
		showText.topToTop = 0
		adView.layoutParams = showText
		addView(adView)
		adView.setOnClickListener { dialogInfoAds.show() }
	}
	
	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		// Item height plus 30dp for the header row
		super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(itemHeight.toInt() + dpToPx(context, 30f), View.MeasureSpec.EXACTLY))
	}
	
	fun setListAppLiteAd(listAppLiteAd: ListAppLiteAd) {
		AdsCache.setAdsFlag(listAppLiteAd.adId, false)
		adapter?.listener = listAppLiteAd.listener
		// Binding is deferred to the view's message queue, so the adapter is attached and the list
		// submitted on a later pass of the UI thread.
		post {
			recyclerView.adapter = adapter
			listAppLiteAd.apps.let { adapter?.submitList(it) }
		}
	}
	
	fun setInfoAdsCallback(ecoInfoAdsCallback: AdCallback) {
		dialogInfoAds.callback = ecoInfoAdsCallback
	}
}
