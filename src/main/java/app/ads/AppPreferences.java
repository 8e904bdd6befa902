/*
 * Persists the app's display and behaviour settings in the private SharedPreferences file
 * "BlockerPrefrences" through paired getters and setters. The constructor stores the Context and
 * an Editor in static fields, so every instance shares the state of the latest construction, and
 * no accessor can run before one instance has been built. Each accessor reopens the same file and
 * reassigns the static preferences field before it reads or writes. Setters finish with apply(),
 * which updates the in-memory values at once and writes to disk in the background. Getters return
 * a fixed default for keys never written, so those defaults decide first-run behaviour.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

public class AppPreferences {
	
	/**
	 * The string values, not the field names, identify each setting on disk, so changing a string
	 * leaves values saved under the old key unreachable; a key written with one type and read with
	 * another makes the getter throw ClassCastException.
	 */
	public static String musicControl = "music_control";
	public static String sideClockApplied = "charg_service";
	public static String batteryLevel = "battery_level";
	public static String batteryMode = "u_batt_mode";
	public static String doubleTapEnabled = "duhuralarm";
	public static String callActive = "ishaalarm";
	public static String chargingStatus = "charging_status";
	public static String chargingOptions = "charg_optios";
	public static String overlayEnabled = "tddownloadsms";
	public static String notificationsShown = "tdsendsms";
	public static String userId = "u_id";
	public static String customText = "u_code";
	public static String pictureEmpty = "PictureEmpty";
	public static String pictureCode = "picture_code";
	public static String brightness = "u_firstname";
	public static String batteryShown = "u_organid";
	public static String lockedScreenShown = "u_msgcode";
	public static String singleTapEnabled = "login";
	public static String clockStyle = "lastmsgid";
	public static String customTextShown = "memo_id";
	public static String filingEnabled = "duhurtime";
	public static String customTextSize = "asrtime";
	public static String sideClockPosition = "errorstatus";
	public static String clockDigitalFormat = "clock_digi_Format";
	public static String locked = "islocked";

	/**
	 * Public and static, and overwritten by each accessor with the object fetched from context, so
	 * outside readers see whatever the last call left here.
	 */
	public static SharedPreferences preferences;
	/**
	 * MODE_PRIVATE keeps the file readable only by this app; every open in this class uses this
	 * value.
	 */
	public static int openMode = Context.MODE_PRIVATE;
	/**
	 * Created once in the constructor. Only setFingerScanner, setPrivacyViewEnabled and
	 * setSensorLocked write through it; the other setters open their own editor.
	 */
	private static SharedPreferences.Editor editor;
	/**
	 * Static, so constructing another AppPreferences replaces the Context used by all existing
	 * instances.
	 */
	private static Context context;

	/**
	 * Must run before any other method, because every accessor dereferences the static context.
	 * The lint check is suppressed because edit() is called here with no apply in the same method.
	 */
	@SuppressLint("CommitPrefEdits")
	public AppPreferences(Context context) {
		AppPreferences.context = context;
		preferences = AppPreferences.context.getSharedPreferences(
				"BlockerPrefrences", openMode);
		editor = preferences.edit();
	}
	
	
	/**
	 * Returns false until setSideClockApplied stores a value.
	 */
	public Boolean getSideClockApplied(){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		return preferences.getBoolean(sideClockApplied, false);
	}
	
	/**
	 * Position 0 is returned until setSideClockPosition is called.
	 */
	public int getSideClockPosition(){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		return preferences.getInt(sideClockPosition, 0);
	}
	
	public boolean getSingleTapEnabled() {
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		// Reads as true until setSingleTapEnabled is first called.
		return preferences.getBoolean(singleTapEnabled, true);
	}
	
	/**
	 * This is stored as an int despite the key's name. getBrightness reads it back with getInt
	 * and defaults to 30.
	 */
	public void setBrightness(int level){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(brightness, level);
		// apply() returns before the disk write ends, but a getBrightness call right after already
		// sees the new level.
		editor.apply();
	}
	
	/**
	 * The Boolean is unboxed by putBoolean, so passing null throws NullPointerException; the same
	 * holds for every setter here that takes a Boolean.
	 */
	public void setBatteryMode(Boolean batt_mode){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(batteryMode, batt_mode);
		editor.apply();
	}
	
	/**
	 * This is stored as a boolean. getBatteryShown reads it back as true until it is written.
	 */
	public void setBatteryShown(Boolean shown){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(batteryShown, shown);
		editor.apply();
	}
	
	/**
	 * Any int is stored unchanged with no range check; getBatteryLevel returns 50 until this is
	 * first called.
	 */
	public void setBatteryLevel(int batt_level){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(batteryLevel, batt_level);
		editor.apply();
	}
	
	/**
	 * getChargingOptions returns 1 until a value is stored here.
	 */
	public void setChargingOptions(int charging_option){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(chargingOptions, charging_option);
		editor.apply();
	}

	public void setChargingStatus(boolean batt_status){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(chargingStatus, batt_status);
		editor.apply();
	}
	
	/**
	 * The colour int is stored as given, so getUserId returns exactly what was passed.
	 */
	public void setUserId(int color){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(userId, color);
		editor.apply();
	}
	
	public void setOverlayEnabled(Boolean enabled){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(overlayEnabled, enabled);
		editor.apply();
	}
	
	/**
	 * Passing null removes the key, so getCustomText then falls back to the empty string.
	 */
	public void setCustomText(String text){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(customText,text);
		editor.apply();
	}
	/**
	 * getClockStyle returns 0 until a style is stored.
	 */
	public void setClockStyle(int style){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(clockStyle,style);
		editor.apply();
	}
	public void setDoubleTapEnabled(Boolean enabled){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(doubleTapEnabled, enabled);
		editor.apply();
	}
	
	/**
	 * getFilingEnabled reads true until false is written here.
	 */
	public void setFilingEnabled(boolean enabled){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(filingEnabled,enabled);
		editor.apply();
	}
	
	
	/**
	 * Writes through the constructor's editor instead of a fresh one; both target the same named
	 * file, so getFingerScanner sees the value, which reads true until written.
	 */
	public void setFingerScanner(boolean finger){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		editor.putBoolean("fingerScanner",finger);
		editor.apply();
	}
	
	/**
	 * The literal "isprivacyview" has no constant and must match getPrivacyViewEnabled, which
	 * reads true until written.
	 */
	public void setPrivacyViewEnabled(boolean flag){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		editor.putBoolean("isprivacyview",flag);
		editor.apply();
	}
	
	
	/**
	 * getClockDigitalFormat reads false until this stores true.
	 */
	public void setClockDigitalFormat(boolean flag){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(clockDigitalFormat,flag);
		editor.apply();
	}
	
	public void setNotificationListenerConnected(Boolean flag){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		SharedPreferences.Editor editor = preferences.edit();
		// "NotiSerr" has no constant, so getNotificationListenerConnected must use the same
		// literal.
		editor.putBoolean("NotiSerr",flag);
		editor.apply();
	}
	
	/**
	 * The literal "analogEnabled" has no constant, so any reader must spell it the same way.
	 */
	public void setAnalogEnabled(boolean flag){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("analogEnabled",flag);
		editor.apply();
	}
	
	/**
	 * The literal "digitalEnabled" has no constant, so any reader must spell it the same way.
	 */
	public void setDigitalEnabled(boolean flag){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("digitalEnabled",flag);
		editor.apply();
	}
	
	/**
	 * getLocked defaults to true, so the app reads as locked until setLocked(false) is stored.
	 */
	public void setLocked(boolean flag){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(locked,flag);
		editor.apply();
	}
	
	/**
	 * getCallActive reads false until this stores true.
	 */
	public void setCallActive(boolean active){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(callActive,active);
		editor.apply();
	}
	
	public void setMusicControl(Boolean music_control){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(musicControl, music_control);
		editor.apply();
	}
	
	public void setNotificationsShown(Boolean shown){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(notificationsShown, shown);
		editor.apply();
	}
	
	/**
	 * Stored as a string flag; getPictureEmpty returns "no" until a value is written.
	 */
	public void setPictureEmpty(String picempty){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(pictureEmpty, picempty);
		editor.apply();
	}
	
	/**
	 * getPictureCode returns the empty string until a value is written.
	 */
	public void setPictureCode(String piccode){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(pictureCode, piccode);
		editor.apply();
	}
	
	/**
	 * This is stored as a boolean under lockedScreenShown, which getLockedScreenShown reads with a
	 * false default.
	 */
	public void setLockedScreenShown(boolean shown){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(lockedScreenShown, shown);
		editor.apply();
	}
	
	public int getBrightness(){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		return preferences.getInt(brightness,30);
	}
	

	/**
	 * Uses the shared constructor editor like setFingerScanner; getSensorLocked reads false until
	 * written.
	 */
	public void setSensorLocked(boolean flag){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		editor.putBoolean("sensorLocked",flag);
		editor.apply();
	}

	public boolean getBatteryMode(){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		return preferences.getBoolean(batteryMode, false);
	}
	
	/**
	 * getSideClockApplied reads false until true is stored here.
	 */
	public void setSideClockApplied(Boolean applied){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(sideClockApplied, applied);
		editor.apply();
	}
	
	public boolean getBatteryShown(){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		return preferences.getBoolean(batteryShown, true);
	}

	public void setSingleTapEnabled(boolean enabled) {
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(singleTapEnabled, enabled);
		editor.apply();
	}

	/**
	 * 50 is returned until setBatteryLevel stores a value.
	 */
	public int getBatteryLevel() {
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		return preferences.getInt(batteryLevel, 50);
	}
	
	public void setSideClockPosition(int position){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(sideClockPosition, position);
		editor.apply();
	}

	/**
	 * Option 1 is returned until setChargingOptions stores another.
	 */
	public int getChargingOptions() {
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		return preferences.getInt(chargingOptions, 1);
	}

	/**
	 * The primitive result is boxed, so this never returns null.
	 */
	public Boolean getChargingStatus() {
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		return preferences.getBoolean(chargingStatus, false);
	}
	
	/**
	 * The clock colour that the colour pickers store with setUserId.
	 */
	public int getUserId() {
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		// White until a colour is stored.
		return preferences.getInt(userId, Color.WHITE);
	}
	
	public Boolean getOverlayEnabled() {
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		return preferences.getBoolean(overlayEnabled, false);
	}
	
	/**
	 * Reads the customTextSize key with 30 as its default.
	 */
	public int getCustomTextSize(){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		return preferences.getInt(customTextSize, 30);
	}
	
	/**
	 * Empty string when no text has been stored or after null was stored.
	 */
	public String getCustomText(){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		return preferences.getString(customText, "");
	}
	
	public int getClockStyle(){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		return preferences.getInt(clockStyle, 0);
	}
	
	/**
	 * Reads true until setDoubleTapEnabled stores false.
	 */
	public Boolean getDoubleTapEnabled() {
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		return preferences.getBoolean(doubleTapEnabled,true);
	}
	
	public Boolean getFilingEnabled() {
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		return preferences.getBoolean(filingEnabled,true);
	}

	
	/**
	 * Reads true until setFingerScanner stores false.
	 */
	public boolean getFingerScanner(){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		return preferences.getBoolean("fingerScanner", true);
	}
	
	/**
	 * Reads true until setPrivacyViewEnabled stores false.
	 */
	public boolean getPrivacyViewEnabled(){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		return preferences.getBoolean("isprivacyview", true);
	}

	
	public Boolean getClockDigitalFormat() {
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		return preferences.getBoolean(clockDigitalFormat,false);
	}
	
	public Boolean getNotificationListenerConnected() {
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		return preferences.getBoolean("NotiSerr", false);
	}
	
	/**
	 * Defaults to true, matching the note on setLocked.
	 */
	public boolean getLocked(){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		return preferences.getBoolean(locked, true);
	}
	
	public boolean getCallActive(){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		return preferences.getBoolean(callActive,false);
	}
	
	/**
	 * Returns true until a value is stored under customTextShown.
	 */
	public Boolean getCustomTextShown(){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		return preferences.getBoolean(customTextShown,true);
	}
	
	public Boolean getMusicControl() {
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		return preferences.getBoolean(musicControl, false);
	}
	
	/**
	 * Reads false until setNotificationsShown stores true.
	 */
	public Boolean getNotificationsShown(){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		return preferences.getBoolean(notificationsShown,false);
	}
	
	/**
	 * "no" is returned until setPictureEmpty stores a string.
	 */
	public String getPictureEmpty(){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		return preferences.getString(pictureEmpty, "no");
	}
	
	public String getPictureCode(){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		return preferences.getString(pictureCode, "");
	}
	
	public Boolean getLockedScreenShown(){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		return preferences.getBoolean(lockedScreenShown, false);
	}
	
	/**
	 * Reads false until setSensorLocked stores true.
	 */
	public boolean getSensorLocked(){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		return preferences.getBoolean("sensorLocked",false);
	}
}
