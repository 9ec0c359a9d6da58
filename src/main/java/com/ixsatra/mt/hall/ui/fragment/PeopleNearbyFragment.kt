/*
 * Shows a nearby-people page that gets the device position, asks the view model for nearby users
 * and shows them behind a radar animation. Resume, refresh, clear-location and permission events
 * all go through updateLocation. It either asks the view model whether the user cleared their
 * location, or starts the radar and the location client. Each fix from the location listener
 * reaches the getLocation observer over LiveBus as a four-string array, and that observer requests
 * the list; the response is split into a short featured set for the random layout and a remaining
 * list for the recycler view. A one-second handler countdown keeps the radar visible until the
 * response has arrived and at least four ticks have passed, while flags such as loadFinish,
 * isRefresh, isFromResume and countTime coordinate these asynchronous paths.
 */
package com.ixsatra.mt.hall.ui.fragment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.blankj.utilcode.util.ToastUtils
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.ixsatra.mt.arch.mvvm.event.LiveBus
import com.ixsatra.mt.common.base.AbstractCommonStateFragment
import com.ixsatra.mt.common.base.BaseConfig
import com.ixsatra.mt.common.base.BaseDialog
import com.ixsatra.mt.common.model.entity.SynchronizationFollowAndCancelEntity
import com.ixsatra.mt.common.model.entity.UserEntity
import com.ixsatra.mt.common.utils.EventKeys
import com.ixsatra.mt.common.utils.ClickUtils as FastClickUtils
import com.ixsatra.mt.common.utils.RoomJumper as RoomUtils
import com.ixsatra.mt.common.utils.router.CcRouter
import com.ixsatra.mt.common.utils.statistics.StatisticsSource as StatSource
import com.ixsatra.mt.common.utils.statistics.StatisticsUtils as StatUtils
import com.ixsatra.mt.common.widget.dialog.MessageDialog as CommonDialog
import com.ixsatra.mt.hall.R
import com.ixsatra.mt.hall.model.entity.CheckCleanLocationEntity
import com.ixsatra.mt.hall.model.entity.IuHomeNearbyEntity
import com.ixsatra.mt.hall.ui.adapter.HomeNearbyPeopleAdapter
import com.ixsatra.mt.hall.ui.vm.HomeViewModel
import com.ixsatra.mt.hall.ui.widget.NearbyRandomLayout
import com.ixsatra.mt.hall.ui.widget.TopVirtualizationRecyclerView
import pub.devrel.easypermissions.EasyPermissions
import java.util.ArrayList

class PeopleNearbyFragment : AbstractCommonStateFragment<HomeViewModel>(), View.OnClickListener, HomeNearbyPeopleAdapter.OnRoomTypeOnClickListener {
    /**
     * Each of these view getters looks the view up again on every access and uses requireView, so
     * it throws if read before the view exists or after it is destroyed.
     */
    private val no_data_no_location: View get() = requireView().findViewById<View>(R.id.no_data_no_location)!!
    private val cl_leida_search: View get() = requireView().findViewById<View>(R.id.cl_leida_search)!!
    private val ll_no_data: View get() = requireView().findViewById<View>(R.id.ll_no_data)!!
    private val tv_open: TextView get() = requireView().findViewById<TextView>(R.id.tv_open)!!
    private val tv_no_location_info: TextView get() = requireView().findViewById<TextView>(R.id.tv_no_location_info)!!
    private val tv_city: TextView get() = requireView().findViewById<TextView>(R.id.tv_city)!!
    private val cl_leida: View get() = requireView().findViewById<View>(R.id.cl_leida)!!
    private val cl_nearby: View get() = requireView().findViewById<View>(R.id.cl_nearby)!!
    private val rv_nearby: TopVirtualizationRecyclerView get() = requireView().findViewById<TopVirtualizationRecyclerView>(R.id.rv_nearby)!!
    private val random_layout: View get() = requireView().findViewById<View>(R.id.random_layout)!!
    /**
     * Unlike the getters above, this one yields null when no view exists, and the countdown
     * callback reads it this way.
     */
    private val viewFlipper: ViewFlipper? get() = view?.findViewById<ViewFlipper>(R.id.viewFlipper)


    /**
     * Set true when a nearby-list response arrives and reset to false each time the radar starts;
     * the countDown runnable keeps ticking while it is false.
     */
    private var loadFinish = false;
    private var isRefresh = false//是否是下拉刷新， 自动刷新列表时要判断
    private var isCleanLocation = false
    private var locationClient: LocationClient? = null
    /**
     * Set only by the clear-location event and never reset in this class; once true,
     * updateLocation shows the location-service dialog whenever GPS is off and the call is not the
     * resume path.
     */
    private var isFromTab = false
    /**
     * Set by updateLocation for resume-triggered calls so the clean-location observer skips its
     * refresh; every updateLocation call clears it first.
     */
    private var isFromResume = false

    /**
     * Featured subset of the latest response, shown in the random layout when the radar finishes;
     * allData holds the list shown in the recycler view. Both are cleared and refilled on every
     * response.
     */
    private var fiveData: MutableList<IuHomeNearbyEntity.NearbyUsers> = ArrayList()
    private var allData: MutableList<IuHomeNearbyEntity.NearbyUsers> = ArrayList()
    /**
     * Latest fix as longitude, latitude, city, province, in the order MyLocationListener fills it.
     */
    private var locationData: MutableList<String> = ArrayList()

    private val locationPermission = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION)
    /**
     * Request code for the permission request, checked in onRequestPermissionsResult before
     * showing its toast.
     */
    private val MUST_PERMISSION_GRANTED_LOCATION = 0x03

    /**
     * Home tab type from the arguments, -1 when absent; stored as the root view's tag.
     */
    private var type = -1

    /**
     * MyLocationListener is a nested class with no reference to this fragment, so its results come
     * back only through LiveBus.
     */
    private val myListener = PeopleNearbyFragment.MyLocationListener()

    private val homeRecommendAdapterDelegate: HomeNearbyPeopleAdapter by lazy {
        HomeNearbyPeopleAdapter(
            R.layout.home_rv_item_nearby_people_view
        )
    }

    private fun getHomeRecommendAdapter(): HomeNearbyPeopleAdapter = homeRecommendAdapterDelegate

    private var count = 0
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment; countDown runs on it.
     */
    private val handler = Handler()

    //雷达动画已计时的秒数
    private var countTime: Int = 0

    override fun getLayoutResId(): Int {
        return R.layout.fragment_people_nearby
    }



    /**
     * Reads the type written by getInstance, defaulting to -1.
     */
    override fun getIntentData(bundle: Bundle?) {
        super.getIntentData(bundle)
        type = bundle?.getInt(HomeFragment.HOME_FRAGMENT_TYPE, -1)!!
    }

    /**
     * Called from onViewCreated, so the lookups here find the inflated layout. Wires item and
     * button clicks, configures the location client to return address data and attaches the
     * adapter to the list.
     */
    private fun initViewInKotlinFragment() {
        view?.findViewById<ConstraintLayout>(R.id.homeRecFragmentRoot)?.setTag(type)
        // Taps that FastClickUtils reports as repeated are ignored; otherwise a statistic is
        // recorded and the tapped user's dynamic page opens.
        getHomeRecommendAdapter().setOnItemClickListener { adapter, view, position ->
            if (FastClickUtils.isFastClick(view)) {
                return@setOnItemClickListener
            }
            StatUtils.onEvent(context, "2062")
            val o = adapter.data[position] as IuHomeNearbyEntity.NearbyUsers
            CcRouter.startDynamicPage(o.data.user.uid, StatSource.FROM_NEARBY_LIST, "")
        }
        getHomeRecommendAdapter().setOnRoomTypeOnClickListener(this)

        //启用位置服务
        locationClient = LocationClient(context!!.applicationContext)
        // The client gets its listener and options here but is only started later by
        // startLocation.
        locationClient!!.registerLocationListener(myListener)
        val option = LocationClientOption()
        option.setIsNeedAddress(true)
        option.setAddrType("all") //返回的定位结果包含地址信息
        locationClient!!.setLocOption(option)


        val rv = view?.findViewById<TopVirtualizationRecyclerView>(R.id.rv_nearby)
        if (rv != null) {
            rv.layoutManager = LinearLayoutManager(rv.context)
            rv.setHasFixedSize(true)
            rv.adapter = getHomeRecommendAdapter()
            // Turning off change animations stops the notifyItemChanged calls from
            // updateFollowState from playing a cross-fade on the row.
            val itemAnimator = rv.itemAnimator
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        view?.findViewById<TextView>(R.id.tv_open)?.setOnClickListener(this)
        view?.findViewById<TextView>(R.id.tv_audio_room)?.setOnClickListener(this)
        view?.findViewById<TextView>(R.id.tv_go_hall)?.setOnClickListener(this)
    }

    /**
     * Every resume takes the resume path of updateLocation, which only checks the clean-location
     * state and suppresses the refresh that check would otherwise start.
     */
    override fun onResume() {
        super.onResume()
        updateLocation(2)
    }

    /**
     * Removing the countdown keeps it from touching views after destruction; the listener is
     * unregistered before the client stops.
     */
    override fun onDestroy() {
        handler.removeCallbacks(countDown)
        locationClient?.unRegisterLocationListener(myListener)
        locationClient?.stop()
        super.onDestroy()
    }



    private fun refreshData(gpsLong: String, gpsLat: String) {
        mViewModel.getNearbyList(gpsLong, gpsLat)
    }

    override fun addObserver() {
        super.addObserver()
        // Nearby-list response: uploads the stored location, then splits users and anchors into
        // fiveData and allData.
        LiveBus.get().with(mViewModel.getNearbyEventKey(), IuHomeNearbyEntity::class.java).observe(this, Observer {
            // Passed as province, city, longitude, latitude, taken from the indices
            // MyLocationListener filled.
            mViewModel.uploadLocation(locationData.get(3), locationData.get(2), locationData.get(0), locationData.get(1))

            loadFinish = true

            // Too few users and too few anchors ends here with the inactive-area message; for
            // example 8 users and 2 anchors shows it, while 8 users and 3 anchors continues.
            if (it.users.size < 10 && it.anchors.size < 3) {
                no_data_no_location.visibility = View.VISIBLE
                cl_leida_search.visibility = View.GONE
                ll_no_data.visibility = View.VISIBLE
                tv_open.visibility = View.GONE
                tv_no_location_info.text = "当前附近用户不够活跃，看看其他的吧~"
                return@Observer
            }


            // If the radar has already run four ticks the results replace it at once; otherwise
            // countDown does the swap when it reaches four.
            if (countTime >= 4) {
                cl_leida.visibility = View.GONE
                cl_nearby.visibility = View.VISIBLE
            }
            count = 0
            fiveData.clear()
            allData.clear()

            // Example: 12 users and 4 anchors gives anchors 0 and 1 then users 0 to 2; 12 users
            // and 2 anchors skips anchors and takes users 0 to 4.
            if (it.users.size >= 10 || it.anchors.size < 3) {//普通用户够
                for (index in 0..1) {
                    if (it.anchors.size < 3) {
                        break
                    }
                    fiveData.add(it.anchors[index])
                }

                for (index in 0..it.users.size) {
                    if (fiveData.size >= 5) {
                        break
                    }
                    fiveData.add(it.users[index])
                }
            } else {//普通用户不够 都选主播
                // Reached only with fewer than 10 users and at least 3 anchors; anchors at indices
                // 0 through 5 are taken.
                for (index in 0 until it.anchors.size) {
                    if (index <= 5) {
                        fiveData.add(it.anchors[index])
                    }
                }
            }

            // The list starts from user index 5. With 12 users and 8 anchors, index 6 raises index
            // to 1 and adds anchors[1] before users[6], while at 11 the anchor size check fails,
            // giving users[5], anchors[1], then users 6 to 11.
            if (5 < it.users.size) {
                var index = 0
                for (infoIndex in 5 until it.users.size) {
                    if (it.users.size < 10 && it.anchors.size >= 3 && it.anchors.size > infoIndex) {
                        allData.add(it.anchors[infoIndex])
                    } else if (it.users.size >= 10 && it.anchors.size >= 3) {//都够
                        if (infoIndex == 6 || infoIndex == 11 || infoIndex == 16) {
                            index += 1
                            if (it.anchors.size > infoIndex) {
                                allData.add(it.anchors[index])
                            }
                        }
                        allData.add(it.users[infoIndex])
                    } else if (it.users.size >= 10 && it.anchors.size < 3) {//普通用户够  主播用普通用户代替
                        allData.add(it.users[infoIndex])
                    }
                }
            }

            // Replaces the adapter's data with allData and returns to the first row.
            getHomeRecommendAdapter().setNewInstance(allData)
            rv_nearby.scrollToPosition(0)
        })


        //监听下拉刷新
        LiveBus.get().with(EventKeys.NEARBY_REFRESH, Boolean::class.java).observe(this, Observer {
            StatUtils.onEvent(context, "2058")
            // isRefresh lets radarFive restart the radar even though it has already run once.
            isRefresh = true
            updateLocation(1)
        })

        //监听清除位置信息
        LiveBus.get().with(EventKeys.NEARBY_CLEAR_LOCATION, Boolean::class.java).observe(this, Observer {
            // Clears the refresh flag, marks the flow as coming from the tab and takes the clear
            // path, which asks the view model whether location was cleared.
            isRefresh = false
            isFromTab = true
            StatUtils.onEvent(context, "2057")
            updateLocation(0)
        })

        //监听定位结果
        LiveBus.get().with("getLocation", Array<String>::class.java).observe(this, Observer {
            // Stored for the upload in the list observer; index 2 is shown as the city and indices
            // 0 and 1 are the longitude and latitude for the request.
            locationData = it.toMutableList()
            tv_city.text = it[2]
            refreshData(it[0], it[1])
        })

        //监听点个人资料的关注和取消关注
        LiveBus.get().with(EventKeys.SYNC_FOLLOW, SynchronizationFollowAndCancelEntity::class.java)
            .observe(
                this,
                Observer { synchronizationFollowEntity ->
                    updateFollowState(
                        synchronizationFollowEntity.uid,
                        synchronizationFollowEntity.actionType
                    )
                })

        // Result of checkCleanLocation: status 0 means location was cleared and shows the re-fetch
        // prompt; any other status starts a refresh unless the check came from onResume.
        LiveBus.get().with(mViewModel.getCheckCleanLocationEventKey(), CheckCleanLocationEntity::class.java).observe(this, Observer {
            if (it.gps_status == 0) {//已清除位置信息
                showTipsView(0)
            } else {
                //从onResume中过来时不再刷新
                if (isFromResume()) {
                    return@Observer
                }
                updateLocation(1)
            }
        })
    }

    /**
     * @param isFollow：是否关注对方
     * */
    private fun updateFollowState(uid: Long, isFollow: Int) {
        // Scans for the first row whose user uid matches, updates its follow flag in place and
        // notifies that row, offset by the header count because adapter positions include headers;
        // nothing happens when no row matches.
        val size = getHomeRecommendAdapter().data.size
        if (size > 0) {
            for (i in 0 until size) {
                if (uid == getHomeRecommendAdapter().data[i].data.user.uid) {
                    getHomeRecommendAdapter().data[i].data.user.is_follow = isFollow
                    getHomeRecommendAdapter().notifyItemChanged(i + getHomeRecommendAdapter().headerLayoutCount);
                    return
                }
            }
        }
    }

    /**
     * Lets other code set or read the resume flag that the clean-location observer checks.
     */
    fun setFromResume(from: Boolean) {
        this.isFromResume = from
    }

    fun isFromResume(): Boolean {
        return isFromResume
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewInKotlinFragment()
    }

    override fun lazyLoad() {
        super.lazyLoad()

    }

    /**
     * from selects the path: 0 for clear location, 1 for an explicit refresh, 2 for resume.
     * Missing permission shows the permission prompt. With GPS off and isFromTab set, paths 0 and
     * 1 show the location-service dialog instead. Otherwise 0 and 2 ask the view model to check
     * the cleared state, 2 also setting isFromResume, and 1 starts the radar.
     */
    private fun updateLocation(from: Int) {
        // Cleared first so a stale resume flag cannot block a later non-resume check.
        isFromResume = false
        if (hasLocationPermissions(locationPermission)) {
            val locationManager = context
                ?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {//未开启定位服务
                if (isFromTab && from != 2) {
                    showLocationInfoDialog()
                } else {
                    if (from == 0) {//清楚位置信息的操作
                        mViewModel.checkCleanLocation()
                    } else if (from == 2) {
                        isFromResume = true
                        mViewModel.checkCleanLocation()
                    } else {
                        this.radarFive()
                    }
                }
            } else {
                if (from == 0) {
                    mViewModel.checkCleanLocation()
                } else if (from == 2) {
                    isFromResume = true
                    mViewModel.checkCleanLocation()
                } else {
                    this.radarFive()
                }
            }
        } else {
            showTipsView(1)
        }
    }

    override fun pageReload() {
    }

    /**
     * Runs only when the shared radar flag is unset or a refresh was requested. It shows the
     * radar, resets the countdown before starting it so a second timer is not queued, marks the
     * load unfinished and starts locating; the list arrives later through the getLocation
     * observer.
     */
    private fun radarFive() {
        if (!BaseConfig.nearbyRadarStarted || isRefresh) {
            requireView().findViewById<ConstraintLayout>(R.id.cl_leida).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.cl_nearby).visibility = View.GONE
            setFlipper()
            no_data_no_location.visibility = View.GONE
            playSvga(requireView().findViewById<SVGAImageView>(R.id.sv_leida), "leida_search.svga")
            playSvga(requireView().findViewById<SVGAImageView>(R.id.sv_leida_desc), "leida_searching.svga")
            removeRunnable()//避免重复计时
            loadFinish = false
            random_layout.visibility = View.GONE
            startCount()
            // The flag is read from BaseConfig rather than from this fragment, so once set, later
            // radarFive calls without isRefresh do nothing.
            BaseConfig.nearbyRadarStarted = true
            startLocation()
        }
    }

    /**
     * type 0 is the cleared-location prompt and any other value the permission prompt; the button
     * label chosen here is what onClick compares to pick between the permission dialog and a
     * refresh.
     */
    private fun showTipsView(type: Int) {
        requireView().findViewById<ConstraintLayout>(R.id.cl_nearby).visibility = View.GONE
        no_data_no_location.visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.cl_leida).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_no_data).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_open).visibility = View.VISIBLE
        //设置文字
        val tips = if (type == 0) "您已经清除位置信息，请重新获取" else "开启位置权限，查看附近的好友"
        val open = if (type == 0) "重新获取" else "一键开启"
        requireView().findViewById<TextView>(R.id.tv_no_location_info).text = tips
        requireView().findViewById<TextView>(R.id.tv_open).text = open
    }

    private fun hasLocationPermissions(per: Array<String>): Boolean {
        return EasyPermissions.hasPermissions(context!!, *per)
    }

    /**
     * The outcome comes back through onRequestPermissionsResult.
     */
    private fun requestLocationPermissions(requestCode: Int, per: Array<String>) {
        EasyPermissions.requestPermissions(this,
            getString(com.ixsatra.mt.common.R.string.tips_access_location_permisson),
            requestCode,
            *per)
    }

    /**
     * A running client is restarted rather than left as it is, so each refresh asks for a new fix.
     */
    private fun startLocation() {
        if (locationClient?.isStarted == true) {
            locationClient?.restart()
        } else {
            locationClient?.start()
        }
    }

    /**
     * Packs longitude, latitude, city and province into a four-element array and posts it under
     * getLocation.
     */
    class  MyLocationListener : BDAbstractLocationListener() {
        override fun onReceiveLocation(location: BDLocation) {
            val locationData = arrayOfNulls<String>(4)
            locationData.set(0, location.longitude.toString())
            locationData.set(1, location.latitude.toString())
            locationData.set(2, location.city)//市
            locationData.set(3, location.province)//省

            LiveBus.get().post("getLocation", locationData)
        }
    }

    /**
     * Confirm reruns the refresh when permission is already granted, otherwise requests it; the
     * dialog closes in both cases.
     */
    private fun showLocationPermissionDialog() {
        CommonDialog.Builder(activity)
            .setTitle(null)
            .setMessage("使用附近功能时需要获取你的位置信息，为了更准确的为你展示附近的异性好友请打开定位权限。")
            .setCancel("取消")
            .setCancelable(true)
            .setConfirm("一键开启")
            .setListener(object : CommonDialog.OnListener {
                override fun onConfirm(dialog: BaseDialog) {
                    if (hasLocationPermissions(locationPermission)) {//有定位权限
                        isCleanLocation = false//是否是清除过位置信息
                        isRefresh = true//可以刷新啦
                        updateLocation(1)
                        dialog.dismiss()
                    } else {
                        requestLocationPermissions(MUST_PERMISSION_GRANTED_LOCATION,
                            locationPermission)
                        dialog.dismiss()
                    }
                }

                override fun onCancel(dialog: BaseDialog) {
                    dialog.dismiss()
                }
            }).show()
    }

    //未开启定位服务
    private fun showLocationInfoDialog() {
        // Confirm opens the system location settings with request code 10010, which
        // onActivityResult answers with a refresh; cancel posts LOCATION_SERVICE_CANCEL.
        CommonDialog.Builder(activity)
            .setTitle(null)
            ?.setMessage("获取位置信息失败，请在系统设置中开启定位服务。")
            ?.setCancel("取消")
            ?.setCancelable(true)
            ?.setConfirm("去开启")
            ?.setListener(object : CommonDialog.OnListener {
                override fun onConfirm(dialog: BaseDialog) {
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    startActivityForResult(intent, 10010)
                    dialog.dismiss()
                }

                override fun onCancel(dialog: BaseDialog) {
                    LiveBus.get().post(EventKeys.LOCATION_SERVICE_CANCEL, true)
                    dialog.dismiss()
                }
            })?.show()
    }

    /**
     * Called by the adapter, which registers this fragment as its room-type listener; status picks
     * the action and other values are ignored.
     */
    override fun onRoomTypeClick(
        status: Int,
        userEntity: UserEntity,
        position: Int,
        location: IntArray
    ) {
        when (status) {
            0 ->
                //关注/取消关注
                mViewModel.followOrCancel(userEntity.uid)
            1 ->
                //跳转私聊
                goIM(userEntity.uid, userEntity.nickname)
            2 -> {
                //跳转房间
                goRoom(userEntity)
            }
            3 -> {
                //跳转视频房
                ToastUtils.showShort("进入视频房")
            }
            else -> {
            }
        }
    }

    /**
     * targetUid is assigned before enterRoom, and the room id comes from the user's track_room.
     */
    private fun goRoom(userEntity: UserEntity) {
        RoomUtils.targetUid = userEntity.uid
        RoomUtils.enterRoom(
            context, userEntity.track_room.rid.toString(), StatSource.FROM_NEARBY_ROOM
        )
    }

    /**
     * Opens the private chat and records the chat entry point with the nearby-chat source.
     */
    private fun goIM(uid: Long, nickname: String) {
        CcRouter.startPrivateChat(uid, nickname)
        CcRouter.sendImPoint(StatSource.FROM_NEARBY_CHAT, uid)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_audio_room -> {
                StatUtils.onEvent(context, "2060")
                LiveBus.get().post(EventKeys.SWITCH_HOME_TAB, 1)
            }
            R.id.tv_go_hall -> {
                StatUtils.onEvent(context, "2061")
                LiveBus.get().post(EventKeys.SWITCH_HOME_TAB, 3)
            }
            R.id.tv_open -> {
                StatUtils.onEvent(context, "2059")
                // The label set by showTipsView tells the cases apart: the permission label opens
                // the permission dialog, the cleared-location label refreshes directly.
                if ("一键开启" == requireView().findViewById<TextView>(R.id.tv_open).text) {
                    showLocationPermissionDialog()
                } else {
                    isRefresh = true//可以刷新啦
                    updateLocation(1)
                }
            }
            R.id.iv_fresh -> {
                StatUtils.onEvent(context, "2058")
                isRefresh = true//可以刷新啦
                updateLocation(1)
            }
        }
    }

    /**
     * A zero delay makes the first tick run as soon as the handler reaches it.
     */
    private fun startCount() {
        handler.postDelayed(countDown, 0)
    }

    /**
     * Resets the tick count and drops pending ticks; radarFive calls it before startCount so the
     * old countdown does not keep running alongside the new one.
     */
    private fun removeRunnable() {
        countTime = 0
        handler.removeCallbacks(countDown)
    }

    /**
     * Ticks once per second and finishes only when the response has arrived and countTime has
     * reached 4. Ticks at 0, 1, 2 and 3 seconds raise it to 4, so a fast response shows on the
     * tick near 4 seconds; with a response at 6 seconds the list observer swaps the views and the
     * next tick finishes.
     */
    private val countDown = object : Runnable {
        override fun run() {
            if (!loadFinish) {//接口请求未结束
                handler.postDelayed(this, 1000)
                countTime++
            } else {
                if (countTime < 4) {
                    handler.postDelayed(this, 1000)
                    countTime++
                } else {
                    // Shows the featured set in the random layout, then swaps the radar for the
                    // list and stops the timer, the tips flipper and the animations.
                    if (BaseConfig.nearbyRadarStarted || !isRefresh) {
                        showNearbyDataView(fiveData)
                    }
                    view?.findViewById<ConstraintLayout>(R.id.cl_leida)?.visibility = View.GONE
                    view?.findViewById<ConstraintLayout>(R.id.cl_nearby)?.visibility = View.VISIBLE
                    removeRunnable()
                    viewFlipper?.stopFlipping()
                    view?.findViewById<SVGAImageView>(R.id.sv_leida_desc)?.clear()
                    view?.findViewById<SVGAImageView>(R.id.sv_leida_desc)?.stopAnimation()
                    view?.findViewById<SVGAImageView>(R.id.sv_leida)?.pauseAnimation()
                }
            }
        }
    }

    /**
     * Removes the previous tips before adding one item per string in leida_tips, so repeated radar
     * runs do not stack items.
     */
    private fun setFlipper() {
        val array = this.resources.getStringArray(R.array.leida_tips)
        requireView().findViewById<ViewFlipper>(R.id.viewFlipper).removeAllViews()
        for (tip in array) {
            val viewFlipItem = LayoutInflater.from(context).inflate(R.layout.viewflipper_item, null, true)
            viewFlipItem.findViewById<TextView>(R.id.tips).text = tip
            requireView().findViewById<ViewFlipper>(R.id.viewFlipper).addView(viewFlipItem)
        }
        requireView().findViewById<ViewFlipper>(R.id.viewFlipper).startFlipping()
    }

    /**
     * Decoding completes through the callback, which sets and starts the animation; a decode error
     * leaves the view as it was.
     */
    private fun playSvga(svg: SVGAImageView, fileName: String) {
        val parser = SVGAParser(context)
        parser.decodeFromAssets(fileName, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                svg.setLoops(0)
                svg.setVideoItem(videoItem)
                svg.startAnimation()

            }

            override fun onError() {
            }
        })
    }
    /**
     * Uses a nullable lookup because it is called from the countdown, which may run when no view
     * exists.
     */
    private fun showNearbyDataView(info: MutableList<IuHomeNearbyEntity.NearbyUsers>) {
        val rl = view?.findViewById<NearbyRandomLayout>(R.id.random_layout)
        rl?.visibility = View.VISIBLE
        rl?.setData(info)
    }

    /**
     * Checks the current permission state rather than grantResults, so any grant refreshes; the
     * toast shows only for this fragment's request code when the first result was denied.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (hasLocationPermissions(locationPermission)) {//有定位权限
            updateLocation(1)
        } else {
            if (requestCode == MUST_PERMISSION_GRANTED_LOCATION) {
                if (grantResults.isNotEmpty() && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.showShort("请正确设置权限")
                }
            }
        }
    }

    /**
     * 10010 is the code used when opening location settings; returning from there retries a
     * refresh whether or not the service was turned on.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            10010 ->
                updateLocation(1)
            else -> {
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {

        /**
         * Stores type in the arguments so getIntentData can read it back.
         */
        fun getInstance(type: Int): PeopleNearbyFragment {
            val fragment = PeopleNearbyFragment()
            val bundle = Bundle()
            bundle.putInt(HomeFragment.HOME_FRAGMENT_TYPE, type)
            fragment.arguments = bundle
            return fragment
        }
    }



}
