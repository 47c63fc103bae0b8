package com.tormenix.xsb_richEditText.activities

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Geocoder
import android.os.Build
import android.view.View
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.pribevan.adapter.BaseRecycleViewHolder
import com.pribevan.adapter.BaseRecyclerAdapter
import com.pribevan.listener.OnItemClickListener
import com.pribevan.mvp.location.LocationUtils
import com.tormenix.xsb_richEditTex.databinding.AreActivityForumLocationSelectBinding
import com.tormenix.xsb_richEditText.base.BaseUIActivity
import java.io.IOException

/**
 * The location picker (opened for result by the publish screens with the current place as
 * "intent_selected_poi"). amap's POI search needs a key and amap's servers, so the places listed are
 * those the platform's Geocoder names near the device's last known location (LocationUtils), each
 * as a PoiItem (title: the place's name, snippet: its address line), the current one marked
 * (activated). A tap answers RESULT_OK with the place as "intent_selected_poi"; the first row
 * 不显示位置 answers RESULT_OK with none. No location or no places: the empty state.
 */
class ForumLocationSelectActivity : BaseUIActivity<AreActivityForumLocationSelectBinding>() {
    val geocoder by lazy { Geocoder(this) }

    /**
     * Lazy, so the intent is read once the activity exists. Null when the caller passed no place,
     * and then no row is marked.
     */
    private val selected by lazy { intent.getParcelableExtra<PoiItem>("intent_selected_poi") }

    /**
     * This platform row layout has text1 and text2 and shows the activated state, which marks the
     * current place.
     */
    private val adapter = object : BaseRecyclerAdapter<PoiItem, BaseRecycleViewHolder>(null, android.R.layout.simple_list_item_activated_2) {
        override fun setViewData(holder: BaseRecycleViewHolder, data: PoiItem?, position: Int) {
            (holder.getView(android.R.id.text1) as TextView).text = data?.title
            (holder.getView(android.R.id.text2) as TextView).text = data?.snippet
            // The current place is found by PoiItem equality with the place the caller passed in.
            holder.itemView.isActivated = data == selected
        }
    }

    /** The location LocationUtils broadcasts (a JSON string with latitude and longitude). */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val location = JSON.parseObject(intent?.getStringExtra(LocationUtils.EXTRA_LOCATION))
            showPlaces(location.getDoubleValue("latitude"), location.getDoubleValue("longitude"))
        }
    }

    /**
     * The result uses the same extra key the caller passes in. A null place means "no location".
     */
    private fun answer(poiItem: PoiItem?) {
        setResult(Activity.RESULT_OK, Intent().putExtra("intent_selected_poi", poiItem))
        finish()
    }

    override fun AreActivityForumLocationSelectBinding.initView() {
        tvNoLocation.setOnClickListener { answer(null) }
        adapter.setOnItemClickListener(object : OnItemClickListener<PoiItem?> {
            override fun onItemClick(view: View?, item: PoiItem?, position: Int) {
                answer(item)
            }
        })
        rvPlaces.adapter = adapter
    }

    override fun initObserve() {
        val filter = IntentFilter(LocationUtils.ACTION)
        // The registerReceiver overload that takes flags exists only from API 26, so older devices
        // register without flags.
        if (Build.VERSION.SDK_INT >= 26) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(receiver, filter)
        }
    }

    override fun initRequestData() {
        LocationUtils.setLocationIng(true)
        LocationUtils.checkPermissions(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the permission answer on to LocationUtils, which asked for it in
        // checkPermissions.
        LocationUtils.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /** Up to 10 places the Geocoder names at (latitude, longitude); none when it cannot answer. */
    private fun showPlaces(latitude: Double, longitude: Double) {
        // An IOException (no network or no geocoding service) counts as no places, so the empty
        // state shows.
        val addresses = try {
            geocoder.getFromLocation(latitude, longitude, 10)
        } catch (e: IOException) {
            null
        }
        adapter.setData(addresses?.map {
            // An address without coordinates takes the device's own position.
            val point = if (it.hasLatitude() && it.hasLongitude()) LatLonPoint(it.latitude, it.longitude) else LatLonPoint(latitude, longitude)
            // The id is "latitude,longitude", e.g. "30.25,120.16". featureName and the address
            // line may be null.
            PoiItem("${point.latitude},${point.longitude}", point, it.featureName, it.getAddressLine(0))
        })
        // Runs after every setData, so a failed lookup also shows the empty state.
        mBinding.tvEmpty.visibility = if (adapter.data.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onDestroy() {
        // The receiver was registered once in initObserve during onCreate, so one unregister
        // matches it.
        unregisterReceiver(receiver)
        super.onDestroy()
    }

    override fun showRightMoreIcon(): Boolean {
        return false
    }
}
