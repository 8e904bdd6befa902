package app.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every value lives in the one preferences file "BlockerPrefrences". context and preferences are
 * static, so the most recent construction supplies them to every instance. No getter or setter
 * works before one instance has been built.
 */
public class AppPreferences {
	
	/**
	 * These strings are the stored keys, and renaming one leaves its old value unread. Each key
	 * must be read with the same type it was written with, or the getter throws
	 * ClassCastException.
	 */
	public static String musicControl = "music_control";
	public static String chargingService = "charg_service";
	public static String batteryLevel = "battery_level";
	public static String batteryMode = "u_batt_mode";
	public static String duhurAlarm = "duhuralarm";
	public static String ishaAlarm = "ishaalarm";
	public static String chargingStatus = "charging_status";
	public static String chargingOptions = "charg_optios";
	public static String tdDownloadSms = "tddownloadsms";
	public static String tdSendSms = "tdsendsms";
	public static String userId = "u_id";
	public static String userCode = "u_code";
	public static String pictureEmpty = "PictureEmpty";
	public static String pictureCode = "picture_code";
	public static String userFirstName = "u_firstname";
	public static String userOrganId = "u_organid";
	public static String userMsgCode = "u_msgcode";
	public static String loggedIn = "login";
	public static String lastMessageId = "lastmsgid";
	public static String memoId = "memo_id";
	public static String duhurTime = "duhurtime";
	public static String asrTime = "asrtime";
	public static String errorStatus = "errorstatus";
	public static String clockDigitalFormat = "clock_digi_Format";
	public static String locked = "islocked";

	public static SharedPreferences preferences;
	/**
	 * 0 is Context.MODE_PRIVATE.
	 */
	public static int openMode = 0;
	/**
	 * This editor is created once in the constructor. Only setFingerScanner, setPrivacyViewEnabled
	 * and setSensorLocked use it; the other setters open their own editor.
	 */
	private static SharedPreferences.Editor editor;
	private static Context context;

	@SuppressLint("CommitPrefEdits")
	public AppPreferences(Context context) {
		AppPreferences.context = context;
		preferences = AppPreferences.context.getSharedPreferences(
				"BlockerPrefrences", openMode);
		editor = preferences.edit();
	}
	
	
	public Boolean getChargingService(){
		// The platform caches one SharedPreferences object per file name, so fetching again on
		// each call returns the same object.
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		return preferences.getBoolean(chargingService, false);
	}
	
	public int getErrorStatus(){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		return preferences.getInt(errorStatus, 0);
	}
	
	public boolean getLoggedIn() {
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		// Reads as true until setLoggedIn is first called.
		return preferences.getBoolean(loggedIn, true);
	}
	
	/**
	 * This is stored as an int despite the key's name. getUserFirstName reads it back with getInt
	 * and defaults to 30.
	 */
	public void setUserFirstName(int firstName){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(userFirstName, firstName);
		// apply updates memory at once and writes to disk in the background, so a read right after
		// sees the new value.
		editor.apply();
	}
	
	public void setBatteryMode(Boolean batt_mode){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(batteryMode, batt_mode);
		editor.apply();
	}
	
	/**
	 * This is stored as a boolean. getUserOrganId reads it back as true until it is written.
	 */
	public void setUserOrganId(Boolean orgId){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(userOrganId, orgId);
		editor.apply();
	}
	
	public void setBatteryLevel(int batt_level){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(batteryLevel, batt_level);
		editor.apply();
	}
	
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
	
	public void setUserId(int userid){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(userId, userid);
		editor.apply();
	}
	
	public void setTdDownloadSms(Boolean tddownloadsms){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(tdDownloadSms, tddownloadsms);
		editor.apply();
	}
	
	public void setUserCode(String username){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(userCode,username);
		editor.apply();
	}
	public void setLastMessageId(int messageId){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(lastMessageId,messageId);
		editor.apply();
	}
	public void setDuhurAlarm(Boolean duhuralarm){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(duhurAlarm, duhuralarm);
		editor.apply();
	}
	
	public void setDuhurTime(boolean duhurflag){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(duhurTime,duhurflag);
		editor.apply();
	}
	
	
	public void setFingerScanner(boolean finger){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		// apply on the shared editor also commits any other change still pending in it.
		editor.putBoolean("fingerScanner",finger);
		editor.apply();
	}
	
	public void setPrivacyViewEnabled(boolean flag){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		editor.putBoolean("isprivacyview",flag);
		editor.apply();
	}
	
	
	public void setClockDigitalFormat(boolean flag){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(clockDigitalFormat,flag);
		editor.apply();
	}
	
	public void setNotificationError(Boolean flag){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		SharedPreferences.Editor editor = preferences.edit();
		// "NotiSerr" has no constant, so getNotificationError must use the same literal.
		editor.putBoolean("NotiSerr",flag);
		editor.apply();
	}
	
	public void setAnalogEnabled(boolean flag){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("analogEnabled",flag);
		editor.apply();
	}
	
	public void setDigitalEnabled(boolean flag){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("digitalEnabled",flag);
		editor.apply();
	}
	
	public void setLocked(boolean locked1){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(locked,locked1);
		editor.apply();
	}
	
	public void setIshaAlarm(boolean ishalarm){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(ishaAlarm,ishalarm);
		editor.apply();
	}
	
	public void setMusicControl(Boolean music_control){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(musicControl, music_control);
		editor.apply();
	}
	
	public void setTdSendSms(Boolean tdsendSms){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(tdSendSms, tdsendSms);
		editor.apply();
	}
	
	public void setPictureEmpty(String picempty){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(pictureEmpty, picempty);
		editor.apply();
	}
	
	public void setPictureCode(String piccode){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(pictureCode, piccode);
		editor.apply();
	}
	
	/**
	 * This is stored as a boolean under userMsgCode, which getUserMsgCode reads with a false
	 * default.
	 */
	public void setUserMsgCode(boolean piccode){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(userMsgCode, piccode);
		editor.apply();
	}
	
	public int getUserFirstName(){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		// Returns 30 when no value has been stored.
		return preferences.getInt(userFirstName,30);
	}
	

	public void setSensorLocked(boolean flag){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		editor.putBoolean("sensorLocked",flag);
		editor.apply();
	}

	public boolean getBatteryMode(){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		return preferences.getBoolean(batteryMode, false);
	}
	
	public void setChargingService(Boolean charging_service){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(chargingService, charging_service);
		editor.apply();
	}
	
	public boolean getUserOrganId(){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		return preferences.getBoolean(userOrganId, true);
	}

	public void setLoggedIn(boolean loggedFlag) {
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(loggedIn, loggedFlag);
		editor.apply();
	}

	public int getBatteryLevel() {
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		// Returns 50 until a level has been written.
		return preferences.getInt(batteryLevel, 50);
	}
	
	public void setErrorStatus(int errorstatus){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(errorStatus, errorstatus);
		editor.apply();
	}

	public int getChargingOptions() {
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		// Returns option 1 until one has been stored.
		return preferences.getInt(chargingOptions, 1);
	}

	public Boolean getChargingStatus() {
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		return preferences.getBoolean(chargingStatus, false);
	}
	
	public int getUserId() {
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		// -1 marks an id that was never stored.
		return preferences.getInt(userId, -1);
	}
	
	public Boolean getTdDownloadSms() {
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		return preferences.getBoolean(tdDownloadSms, false);
	}
	
	public int getAsrTime(){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		return preferences.getInt(asrTime, 30);
	}
	
	public String getUserCode(){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		// Returns an empty string, never null, when unset.
		return preferences.getString(userCode, "");
	}
	
	public int getLastMessageId(){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		return preferences.getInt(lastMessageId, 0);
	}
	
	public Boolean getDuhurAlarm() {
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		return preferences.getBoolean(duhurAlarm,true);
	}
	
	public Boolean getDuhurTime() {
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		return preferences.getBoolean(duhurTime,true);
	}

	
	public boolean getFingerScanner(){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		// Returns true until setFingerScanner is first called.
		return preferences.getBoolean("fingerScanner", true);
	}
	
	public boolean getPrivacyViewEnabled(){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		return preferences.getBoolean("isprivacyview", true);
	}

	
	public Boolean getClockDigitalFormat() {
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		return preferences.getBoolean(clockDigitalFormat,false);
	}
	
	public Boolean getNotificationError() {
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		return preferences.getBoolean("NotiSerr", false);
	}
	
	public boolean getLocked(){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		// Returns true until setLocked is first called.
		return preferences.getBoolean(locked, true);
	}
	
	public boolean getIshaAlarm(){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		return preferences.getBoolean(ishaAlarm,false);
	}
	
	/**
	 * Returns true until a value is stored under memoId.
	 */
	public Boolean getMemoId(){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		return preferences.getBoolean(memoId,true);
	}
	
	public Boolean getMusicControl() {
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		return preferences.getBoolean(musicControl, false);
	}
	
	public Boolean getTdSendSms(){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		return preferences.getBoolean(tdSendSms,false);
	}
	
	public String getPictureEmpty(){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		// The default is the string "no", not an empty string or null.
		return preferences.getString(pictureEmpty, "no");
	}
	
	public String getPictureCode(){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		return preferences.getString(pictureCode, "");
	}
	
	public Boolean getUserMsgCode(){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		return preferences.getBoolean(userMsgCode, false);
	}
	
	public boolean getSensorLocked(){
		preferences = context.getSharedPreferences("BlockerPrefrences", openMode);
		return preferences.getBoolean("sensorLocked",false);
	}
}
