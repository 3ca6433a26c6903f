package org.dallevo.instrumentx;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.adappter.mobi.MobiView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;

/**
 * Measures movement between a start and an end point from GPS fixes. peremeschenie is the
 * straight-line distance from the start, and distanceSumma is the summed path. A zero in a
 * coordinate means "not set" everywhere, so a fix with latitude or longitude exactly 0 is treated
 * as missing.
 */
public class MainActivity extends Activity implements View.OnTouchListener, LocationListener{
	
	//Запросы к БД
	DBHelper dbHelper;
	ContentValues cv;		
	//Рекламный блок MobiView
	private MobiView myMobiView;
	//Звуки (SoundPool) и идентификатор звука установки точки
	private SoundPool soundsStart;
	private int sSetPoint;
	//Объявление айДи нужных картинок на экране
	ImageView ivSetPoint,
	ivSetEndPoint,
	ivReset,
	ivHelp,
	ivAbout,
	ivHistory;
	/**
	 * All coordinates start at 0, which is the unset marker, and Reset puts them back to 0.
	 */
	double nachLatitude, nachLongitude, konLatitude, konLongitude, latitudeNow, longitudeNow, latitudePrev, longitudePrev;
	/**
	 * vPer* hold peremeschenie and vPut* hold distanceSumma in metres, kilometres, miles, yards
	 * and feet. Each is rounded half-up: metres, yards and feet to 2 places, kilometres and miles
	 * to 3.
	 */
	float peremeschenie, distanceSumma, vPerM, vPerKm, vPerMil, vPerYa, vPerF, vPutM, vPutKm, vPutMil, vPutYa, vPutF;
	//Объявление айДи текстВью
	TextView tvLatitude, tvLongitude, tvPoint, tvSetEndPoint, tvNachLat, tvNachLong, tvKonLat, tvKonLong, tvPeremeschenie, tvPutS;
    //Объявление для доступа Location API
    private LocationManager lManager;
    private Location locationA, locationC;
    //Переменные для записи истории
    Calendar myCalendar = Calendar.getInstance();
    /**
     * These fields are read once, when the activity object is created. Every history row therefore
     * stores the time the screen was opened, not the time of the write.
     */
    int year = myCalendar.get(Calendar.YEAR);
    /**
     * Calendar.MONTH is zero-based, so January is stored as 0.
     */
    int month = myCalendar.get(Calendar.MONTH);
    int day = myCalendar.get(Calendar.DAY_OF_MONTH);
    int hour = myCalendar.get(Calendar.HOUR_OF_DAY);
    int minute = myCalendar.get(Calendar.MINUTE);
    /**
     * Counts fixes skipped since the last counted one in the corrected mode. With wakeUp = 2, only
     * every third fix adds distance.
     */
    int wakeUper = 0;
    final int wakeUp = 2;
    /**
     * Factor applied to each counted segment once distanceSumma reaches 600 m. A 10 m segment then
     * adds 10.483 m.
     */
    final float CONST_SHALANYANA = 1.0483f;
    final int SHALANYAN_DO = 600;
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// requestWindowFeature below must run before setContentView, or the platform throws.
    	super.onCreate(savedInstanceState);
    	    	
        //Устанавливаем портретную ориентацию экрана
    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //Убираем заголовок окна с программой
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    	//Подключение разметки экрана из activity_main.xml
    	setContentView(R.layout.activity_main);
    	dbHelper = new DBHelper(this);
    	
        //Подключаем и описываем рабту со звуком    	
    	soundsStart = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
    	sSetPoint = soundsStart.load(this, R.raw.setpoint, 1);
    	
        //Экземпляр рекламного блока
    	myMobiView = findViewById(R.id.myMobiView);
    	myMobiView.requestAd();
    	
    	//Обьект для работы с API Location
        lManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Minimum time 0 and minimum distance 0 deliver every GPS fix to onLocationChanged. The
        // skip counter therefore counts fixes, not seconds.
        lManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0f, this);
        // Only latitude and longitude of these two are used. locationA holds the start point, and
        // locationC is reloaded with the last counted position before each path segment.
        locationA = new Location("Point A"); 
         locationC = new Location("Point C");
    	
    	//Описываем работу с картинками и их идентификаторами наверху для доступа во всех методах
    	ivSetPoint = findViewById(R.id.ivSetPoint);
    	ivSetPoint.setOnTouchListener(this);
    	ivSetEndPoint = findViewById(R.id.ivSetEndPoint);
    	ivSetEndPoint.setOnTouchListener(this);
    	ivReset = findViewById(R.id.ivReset);
    	ivReset.setOnTouchListener(this);
    	ivHelp = findViewById(R.id.ivHelp);
    	ivHelp.setOnTouchListener(this);
    	ivAbout = findViewById(R.id.ivAbout);
    	ivAbout.setOnTouchListener(this);
    	ivHistory = findViewById(R.id.ivHistory);
    	ivHistory.setOnTouchListener(this);	
    	
    	//Описываем работу с текстВью и их идентификаторами наверху для доступа во всех методах
    	tvPoint = findViewById(R.id.tvPoint);
    	tvSetEndPoint = findViewById(R.id.tvSetEndPoint);
    	tvLatitude = findViewById(R.id.tvLatitude);
        tvLongitude = findViewById(R.id.tvLongitude);  
        tvPeremeschenie = findViewById(R.id.tvPeremeschenie);
        tvPutS = findViewById(R.id.tvPutS);
        tvNachLat = findViewById(R.id.tvNachLat);
        tvNachLong = findViewById(R.id.tvNachLong);
        tvKonLat = findViewById(R.id.tvKonLat);
        tvKonLong = findViewById(R.id.tvKonLong);
        
    
    }//end of onCreate()
	
	//Описываем метод onTouch, который работает с нажатием на картинку
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true at the end consumes the event. That keeps ACTION_UP arriving after
		// ACTION_DOWN, so the icons can switch back.
		switch (v.getId()) {
		case R.id.ivHistory: //если нажатие на Иконку - История
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN: //если нажал,
    			ivHistory.setImageResource(R.drawable.history2);
    			//Активити История
    			Intent intent = new Intent(this, HistoryActivity.class);
    			startActivity(intent);
    			break;
    		case MotionEvent.ACTION_UP: //если отпустил, то картинку на тумблер поставить ОФФ
    			ivHistory.setImageResource(R.drawable.history1);
    			break;   			
			}
			break; //end of ivHistory
			
		case R.id.ivReset:  //если нажатие на Иконку - Сброс
			switch(event.getAction()){
    		case MotionEvent.ACTION_DOWN: //если нажал,
    			ivReset.setImageResource(R.drawable.reset2);
    			myMobiView.requestAd();//Запрашиваем рекламу
    			//Если пользователь аннулировал текущие значения, то перед удалением записываем данные в историю
    			if ((nachLatitude!=0 && nachLongitude!=0) && (konLatitude!=0 && konLongitude!=0)){
    				// Only a complete measurement is saved before clearing. After the zeroing
    				// below, onDestroy finds no points and does not write it a second time.
    				writeHistory();
    			}
    			nachLatitude = nachLongitude = konLatitude = konLongitude = latitudePrev = longitudePrev = peremeschenie = distanceSumma	= 0;    
    			tvPoint.setText(getResources().getString(R.string.no_point));
    			tvPoint.setTextColor(getResources().getColor(R.color.x_color_ff6666));
    			tvNachLat.setText("");
    			tvNachLong.setText("");
    			ivSetPoint.setImageResource(R.drawable.metka1);
    			tvSetEndPoint.setText(getResources().getString(R.string.no_end_point));
    			tvSetEndPoint.setTextColor(getResources().getColor(R.color.x_color_ff6666));
    			tvKonLat.setText("");
    			tvKonLong.setText("");
    			ivSetEndPoint.setImageResource(R.drawable.metka21);
    			tvPeremeschenie.setText(getResources().getString(R.string.what_is_peremeschenie));
    			tvPutS.setText(getResources().getString(R.string.what_is_put));
    			break;
    		case MotionEvent.ACTION_UP: //если отпустил, то картинку на тумблер поставить ОФФ
    			ivReset.setImageResource(R.drawable.reset1);
				myMobiView.requestAd();//Запрашиваем рекламу
    			break;   			
			}
			break;
			
		case R.id.ivHelp:  //если нажатие на Иконку - Помощь
			switch(event.getAction()){
    		case MotionEvent.ACTION_DOWN: //если нажал,
    			ivHelp.setImageResource(R.drawable.help2);
    			//Активити Помощь
    			Intent intent = new Intent(this, HelpActivity.class);
    			startActivity(intent);
    			break;
    		case MotionEvent.ACTION_UP: //если отпустил, то картинку на тумблер поставить ОФФ
    			ivHelp.setImageResource(R.drawable.help1);
    			break;   			
			}
			break;
			
		case R.id.ivAbout:  //если нажатие на Иконку - О программе
			switch(event.getAction()){
    		case MotionEvent.ACTION_DOWN: //если нажал,
    			ivAbout.setImageResource(R.drawable.about2);
    			//Активити О программе
    			Intent intent = new Intent(this, AboutActivity.class);
    			startActivity(intent);
    			break;
    		case MotionEvent.ACTION_UP: //если отпустил, то картинку на тумблер поставить ОФФ
    			ivAbout.setImageResource(R.drawable.about1);
    			break;   			
			}
			break;

		case R.id.ivSetPoint: //если нажатие на иконку
			  switch(event.getAction()){
	    		case MotionEvent.ACTION_DOWN: //если нажал,
	    	  		ivSetPoint.setImageResource(R.drawable.metka2);	      
	          		//Проигрываем звук установки точки
	              	soundsStart.play(sSetPoint, 1, 1, 0, 0, 1.5f);	  
	          		//Если значение внутренней долготы и широты не равны нулю, и начальная точка не фиксилась
	          		if ((latitudeNow!=0 && longitudeNow!=0)  && (nachLatitude==0 && nachLongitude==0) ){
	          			// Only the first press with a fix sets the start, and later presses are
	          			// ignored until Reset. latitudePrev starts at the start point, so the
	          			// first path segment is measured from it.
	          			nachLatitude = latitudeNow;
	          			nachLongitude = longitudeNow;
	          			latitudePrev = nachLatitude;
	          			longitudePrev = nachLongitude;
	          			locationA.setLatitude(nachLatitude);
	          			locationA.setLongitude(nachLongitude);
	          			tvPoint.setText(getResources().getString(R.string.yes_point));
	          			tvPoint.setTextColor(getResources().getColor(R.color.x_color_black));
	          			tvNachLat.setText(getResources().getString(R.string.latitude) + " "+ nachLatitude);
	          			tvNachLong.setText(getResources().getString(R.string.longitude) + " "+ nachLongitude);	          			
	          		}
	    			break;
	    		case MotionEvent.ACTION_UP: //если отпустил и координат ещё нет, то картинку поставить ОФФ
	    			// Once a fix has arrived, the icon keeps its pressed image.
	    			if (latitudeNow==0 && longitudeNow==0) ivSetPoint.setImageResource(R.drawable.metka1);
	    			break;   			
			}
			break; //end of ivSetPoint
						
		case R.id.ivSetEndPoint: //если нажатие на иконку конечной точки
			  switch(event.getAction()){
	    		case MotionEvent.ACTION_DOWN: //если нажал, то картинку на тумблер поставить ОН
	    	  		ivSetEndPoint.setImageResource(R.drawable.metka22);			     	
	          		//Проигрываем звук установки точки
	              	soundsStart.play(sSetPoint, 1, 1, 0, 0, 1.5f);	     
	          		//Если значение внутренней долготы и широты не равны нулю, начальная точка есть, и конечная точка не фиксилась
	          		if ((latitudeNow!=0 && longitudeNow!=0) && (nachLatitude!=0 && nachLongitude!=0) && (konLatitude==0 && konLongitude==0) ){
	          			// Setting the end point freezes both measurements. onLocationChanged then
	          			// only updates the current coordinates.
	          			konLatitude = latitudeNow;
	          			konLongitude = longitudeNow;
	          			tvSetEndPoint.setText(getResources().getString(R.string.yes_end_point));
	          			tvSetEndPoint.setTextColor(getResources().getColor(R.color.x_color_black));
	          			tvKonLat.setText(getResources().getString(R.string.latitude)+ " "+ konLatitude);
	          			tvKonLong.setText(getResources().getString(R.string.longitude)+ " "+ konLongitude);
	          		}        		
	          		break;
	    		case MotionEvent.ACTION_UP: //если отпустил и координат ещё нет, то картинку поставить ОФФ
	    			if (latitudeNow==0 && longitudeNow==0) ivSetEndPoint.setImageResource(R.drawable.metka21);
	    			break;
			}
			break; //end of ivSetEndPoint
			 
		}//end of switch v.getId() {
		return true;
	}
	
	
	@Override
	public void onLocationChanged(Location locationB) {
		//Определяем координаты Точки Б
		latitudeNow = locationB.getLatitude();
		longitudeNow = locationB.getLongitude();
		tvLatitude.setText(String.valueOf(latitudeNow));
   	    tvLongitude.setText(String.valueOf(longitudeNow));
   	    //Пока конечная точка не указана, выводим перемещение и путь от начальной точки
   	    if ((konLatitude==0 && konLongitude==0)){
   	    	// Straight-line distance in metres from the start to this fix, recomputed on every fix
   	    	// rather than accumulated.
   	    	if (nachLatitude!=0  && nachLongitude!=0){    	    
   	    		peremeschenie = locationA.distanceTo(locationB);
   	    		vPerM = new BigDecimal(peremeschenie).setScale(2, RoundingMode.HALF_UP).floatValue();
   	    		vPerKm = new BigDecimal(peremeschenie/1000).setScale(3, RoundingMode.HALF_UP).floatValue();
   	    		// Divisors are metres per unit: 1609 per mile, 0.9144 per yard, 0.3048 per foot.
   	    		// For example, 1000 m shows as 1.0 km, 1093.61 yd and 3280.84 ft.
   	    		vPerMil = new BigDecimal(peremeschenie/1609).setScale(3, RoundingMode.HALF_UP).floatValue();	
   	    		vPerYa = new BigDecimal((float) (peremeschenie/0.9144)).setScale(2, RoundingMode.HALF_UP).floatValue();
   	    		vPerF = new BigDecimal((float) (peremeschenie/0.3048)).setScale(2, RoundingMode.HALF_UP).floatValue();

   	    		tvPeremeschenie.setText(vPerM + " " + getResources().getString(R.string.metrs) + "\n" +
   	    				vPerKm + " " + getResources().getString(R.string.kilometers) + "\n" + 
	   	    			vPerMil + " " + getResources().getString(R.string.miles) + "\n" +
	   	    			vPerYa + " " + getResources().getString(R.string.yards) + "\n" + 
	   	    			vPerF + " " + getResources().getString(R.string.foots));	
   	    	}
   	    	//Пока пробег меньше 600 метров, путь суммируется без поправки
   	    	if (distanceSumma < SHALANYAN_DO && nachLatitude!=0  && nachLongitude!=0){
   	    		// Below 600 m, every fix adds the uncorrected segment from the last counted
   	    		// position.
   	    		locationC.setLatitude(latitudePrev);
   				locationC.setLongitude(longitudePrev);
   				distanceSumma = distanceSumma + locationC.distanceTo(locationB);
   				vPutM = new BigDecimal(distanceSumma).setScale(2, RoundingMode.HALF_UP).floatValue();
   				vPutKm = new BigDecimal(distanceSumma/1000).setScale(3, RoundingMode.HALF_UP).floatValue();
   				vPutMil = new BigDecimal(distanceSumma/1609).setScale(3, RoundingMode.HALF_UP).floatValue();	
   				vPutYa = new BigDecimal((float) (distanceSumma/0.9144)).setScale(2, RoundingMode.HALF_UP).floatValue();
   				vPutF = new BigDecimal((float) (distanceSumma/0.3048)).setScale(2, RoundingMode.HALF_UP).floatValue();
   				
   				tvPutS.setText(vPutM + " " + getResources().getString(R.string.metrs) + "\n" +
		    			vPutKm + " " + getResources().getString(R.string.kilometers) + "\n" + 
  	    			vPutMil + " " + getResources().getString(R.string.miles) + "\n" +
  	    			vPutYa + " " + getResources().getString(R.string.yards) + "\n" + 
  	    			vPutF + " " + getResources().getString(R.string.foots));
   				
    	    	// The previous point moves forward before the 600 m check below. A fix that
    	    	// crosses the threshold is not counted twice: if the corrected branch runs in the
    	    	// same call, its segment is zero.
    	    	latitudePrev = latitudeNow;//Переопределение значения внутреннего счетчика
    	    	longitudePrev = longitudeNow;//Переопределение значения внутреннего счетчика
   	    	}
   	    	//Пробег больше или равен 600 метров: путь считается с поправочным коэффициентом, часть обновлений пропускается
    	    if (distanceSumma >= SHALANYAN_DO){
    	    	// In the corrected mode, two fixes are skipped and the third counts. Skipped fixes
    	    	// leave latitudePrev unchanged, so the counted segment is the straight line from
    	    	// the last counted position.
    	    	if (wakeUper >= wakeUp){
        	    	if (nachLatitude!=0  && nachLongitude!=0){
        	    		locationC.setLatitude(latitudePrev);//Олсетим положение старых координат, с которыми сравнивать
            			locationC.setLongitude(longitudePrev);
            			distanceSumma = distanceSumma + locationC.distanceTo(locationB)* CONST_SHALANYANA;
            			vPutM = new BigDecimal(distanceSumma).setScale(2, RoundingMode.HALF_UP).floatValue();
            			vPutKm = new BigDecimal(distanceSumma/1000).setScale(3, RoundingMode.HALF_UP).floatValue();
            			vPutMil = new BigDecimal(distanceSumma/1609).setScale(3, RoundingMode.HALF_UP).floatValue();	
            			vPutYa = new BigDecimal((float) (distanceSumma/0.9144)).setScale(2, RoundingMode.HALF_UP).floatValue();
            			vPutF = new BigDecimal((float) (distanceSumma/0.3048)).setScale(2, RoundingMode.HALF_UP).floatValue();
            			
            			tvPutS.setText(vPutM + " " + getResources().getString(R.string.metrs) + "\n" +
        		    			vPutKm + " " + getResources().getString(R.string.kilometers) + "\n" + 
          	    			vPutMil + " " + getResources().getString(R.string.miles) + "\n" +
          	    			vPutYa + " " + getResources().getString(R.string.yards) + "\n" + 
          	    			vPutF + " " + getResources().getString(R.string.foots));
            			
                    	latitudePrev = latitudeNow;//Переопределение значения внутреннего счетчика
            	    	longitudePrev = longitudeNow;//Переопределение значения внутреннего счетчика 
            	    	
            	    	wakeUper = 0;
        	    	}//end of if (nachLatitude!=0  && nachLongitude!=0){
    	    	}//end of if (wakeUper >= wakeUp){
    	    	else {
        	    	wakeUper++;    	    		
    	    	}
   			}//end of if (distanceSumma >= SHALANYAN_DO)
   			
   	    }//end of if ((konLatitude==0 && konLongitude==0))	       			
	}
	@Override
	public void onProviderDisabled(String provider) {} 
	@Override
	public void onProviderEnabled(String provider) {} 
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {} 
	
	@Override
	public void onResume(){
		super.onResume();
		myMobiView.requestAd();//Запрашиваем рекламу
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		 //Если уничтожение приложения было с полной инициализированностью, просим писать
		if ((nachLatitude!=0 && nachLongitude!=0) && (konLatitude!=0 && konLongitude!=0)){
			// History is written only when both the start and end points are set.
			writeHistory();
		}
		
		lManager.removeUpdates(this);
		soundsStart.release();
		myMobiView.destroy();
	}

	private void writeHistory() {
		cv = new ContentValues();
	    // Each call opens the database, inserts one row into historytable and closes the helper
	    // again.
	    SQLiteDatabase db = dbHelper.getWritableDatabase();
		cv.put("firstlat", nachLatitude);
		cv.put("firstlong", nachLongitude);
		cv.put("secondlat", konLatitude);
		cv.put("secondlong", konLongitude);
		cv.put("peremeschenie", peremeschenie);
		cv.put("distanceSumma", distanceSumma);
		cv.put("day", day); 
		cv.put("month", month); 
		cv.put("year", year); 
		cv.put("hour", hour); 
		cv.put("minute", minute);
		db.insert("historytable",null,cv);
		dbHelper.close();
	}
}
