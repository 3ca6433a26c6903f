/*
 * Shows the stored measurement history as a list, headed by the average displacement and average
 * path over all records. onCreate finds the views and then calls readDB. readDB walks the table
 * newest first, inflates one item per row and adds each row's values to running totals held in
 * fields. onCreate divides those totals by the row count to fill the average labels. Touching the
 * clear label deletes every row and puts the list, totals and labels back to the empty-table
 * state. Every distance is shown in metres, kilometres, miles, yards and feet, each rounded
 * half-up.
 */
package org.dallevo.instrumentx;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adappter.mobi.MobiView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The activity is its own touch listener, so onTouch receives the events of the clear label
 * registered in onCreate.
 */
public class HistoryActivity extends Activity implements View.OnTouchListener {

    LayoutInflater inflater;      
    LinearLayout llHistory;
    TextView tvClearHistory;  // очистить историю
    TextView tvSrednee,
    		 tvSredneeGet,  // вывод среднего значения единицы
    		 tvSredneeGetPut;
  	DBHelper dbHelper;  	    
  	private MobiView myMobiView;
    /**
     * Coordinates of the row readDB is currently rendering; each cursor step overwrites them.
     */
    double nachLatitude = 0.0,  // начальная широта   
    	   nachLongitude = 0.0,  // начальная долгота   
    	   konLatitude = 0.0,  // конечная широта   
		   konLongitude = 0.0;// конечная долгота
    float peremeschenie = 0,  // пройденное расстояние
		  distanceSumma = 0;  // фактический путь
    /**
     * Date and time of the current row; month is 0-based, as getTextMonth expects.
     */
    int year = 0,
    	month = 0,
    	day = 0,
    	hour = 0,
    	minute = 0;
    /**
     * Rounded copies of the current row's displacement (vPer) and path (vPut) in each unit,
     * rebuilt for every row before they go into that row's item text.
     */
    float vPerM = 0,
    	  vPerKm = 0,
    	  vPerMil = 0,
    	  vPerYa = 0,
    	  vPerF = 0,
          vPutM = 0,
    	  vPutKm = 0,
    	  vPutMil = 0,
    	  vPutYa = 0,
    	  vPutF = 0;
    /**
     * Set true by readDB only when the cursor held at least one row; onCreate uses it to decide
     * whether to show the empty-history toast.
     */
    boolean history = false;
    float sumPeremeschenie = 0;  // сумма всех расcтояний, формирование в readDB
	float sumDistanceSumma = 0;// сумма всех путей, формирование в readDB
	int countSum = 0;  // количество записей в базе, формирование в readDB
	
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE); 
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
    setContentView(R.layout.activity_history);
    
    myMobiView = findViewById(R.id.myMobiView);// создаение рекламы
    myMobiView.requestAd();
  
    // The helper must exist before readDB runs; readDB closes it again once the rows are read.
    dbHelper = new DBHelper(this);
    
	// кнопка очистить историю
    tvClearHistory = findViewById(R.id.tvClearHistory);
    tvClearHistory.setOnTouchListener(this);

    tvSrednee = findViewById(R.id.tvSrednee); // надпись среднее значение + количество измерений в скобках
	tvSredneeGet = findViewById(R.id.tvSredneeGet); // полученное значение пройденного расстояния
    tvSredneeGetPut = findViewById(R.id.tvSredneeGetPut);  // полученное значение фактически пройденного пути 

    llHistory = findViewById(R.id.llHistory);
        
    // readDB has to run after llHistory is found, because it fills that list, and before the
    // averages below, because it produces sumPeremeschenie, sumDistanceSumma and countSum.
    readDB();
    
    tvSrednee.setText(getResources().getString(R.string.mean_value)+" ["+countSum+"]");
	//округляем вывод значений
    if (countSum > 0) {
    	// Each average is a float sum divided by the count, then converted and rounded; for
    	// example an average of 2500 m becomes 2.5 km, 2500/1609 ≈ 1.55376 → 1.554 miles, 2734.03
    	// yards and 8202.1 feet, since floatValue drops the trailing zero of 8202.10.
    	tvSredneeGet.setText(getResources().getString(R.string.peremeschenie)+"\n"+
    			new BigDecimal(sumPeremeschenie/countSum).setScale(2, RoundingMode.HALF_UP).floatValue()+" "+
    			getResources().getString(R.string.metrs)+"\n"+
    			new BigDecimal(sumPeremeschenie/countSum /1000).setScale(3, RoundingMode.HALF_UP).floatValue()+" "+ 
    			getResources().getString(R.string.kilometers)+"\n"+
    			new BigDecimal(sumPeremeschenie/countSum /1609).setScale(3, RoundingMode.HALF_UP).floatValue()+" "+ 
    			getResources().getString(R.string.miles)+"\n"+
    			new BigDecimal((float) (sumPeremeschenie/countSum /0.9144)).setScale(2, RoundingMode.HALF_UP).floatValue()+" "+ 
    			getResources().getString(R.string.yards)+"\n"+
    			new BigDecimal((float) (sumPeremeschenie/countSum /0.3048)).setScale(2, RoundingMode.HALF_UP).floatValue()+" "+ 
    			getResources().getString(R.string.foots));
    	// The same conversions and scales, applied to the average actual path from
    	// sumDistanceSumma.
    	tvSredneeGetPut.setText(getResources().getString(R.string.put_s)+"\n"+
    			new BigDecimal(sumDistanceSumma/countSum).setScale(2, RoundingMode.HALF_UP).floatValue()+" "+
    			getResources().getString(R.string.metrs)+"\n"+
    			new BigDecimal(sumDistanceSumma/countSum /1000).setScale(3, RoundingMode.HALF_UP).floatValue()+" "+ 
    			getResources().getString(R.string.kilometers)+"\n"+
    			new BigDecimal(sumDistanceSumma/countSum /1609).setScale(3, RoundingMode.HALF_UP).floatValue()+" "+ 
    			getResources().getString(R.string.miles)+"\n"+
    			new BigDecimal((float) (sumDistanceSumma/countSum /0.9144)).setScale(2, RoundingMode.HALF_UP).floatValue()+" "+ 
    			getResources().getString(R.string.yards)+"\n"+
    			new BigDecimal((float) (sumDistanceSumma/countSum /0.3048)).setScale(2, RoundingMode.HALF_UP).floatValue()+" "+ 
    			getResources().getString(R.string.foots));
    	
    	} else {
	    		// With no rows countSum is 0, so the division is skipped and the no-history text
	    		// takes the place of the averages.
	    		tvSredneeGet.setText(getResources().getString(R.string.toast_history_no));
	    		tvSredneeGetPut.setText("");
    		}
    
    if (!(history)) {
		Toast.makeText(this, getResources().getString(R.string.toast_history_no), Toast.LENGTH_LONG).show();
		}    
  }  
  
  private void readDB() {  //заполняет историю из БД
	  
	// Removing old items first means the list is rebuilt from the table on each call.
	llHistory.removeAllViews();  // очищаем список
    inflater = this.getLayoutInflater();
    SQLiteDatabase db = dbHelper.getWritableDatabase();

    // получаем данные из бд в курсор
    Cursor c = db.query("historytable", null, null, null, null, null, "id DESC");
    // The query returns every column ordered by id descending, so with the autoincrement id the
    // most recently inserted record comes first; on an empty table moveToFirst is false, which
    // leaves history false and the list empty.
    if (c.moveToFirst()) {
      // определяем номера столбцов по имени в выборке
      int firstlatColIndex = c.getColumnIndex("firstlat");
      int firstlongColIndex = c.getColumnIndex("firstlong");
      int secondlatColIndex = c.getColumnIndex("secondlat");
      int secondlongColIndex = c.getColumnIndex("secondlong");
      int peremeschenieColIndex = c.getColumnIndex("peremeschenie");
      int distanceSummaColIndex = c.getColumnIndex("distanceSumma");
      int dayColIndex = c.getColumnIndex("day");
      int monthColIndex = c.getColumnIndex("month");
      int yearColIndex = c.getColumnIndex("year");
      int hourColIndex = c.getColumnIndex("hour");
      int minuteColIndex = c.getColumnIndex("minute");
      
      do {

        nachLatitude = c.getDouble(firstlatColIndex);  
        nachLongitude = c.getDouble(firstlongColIndex);  
        konLatitude = c.getDouble(secondlatColIndex);    
        konLongitude = c.getDouble(secondlongColIndex); 
        peremeschenie = c.getFloat(peremeschenieColIndex);          
        distanceSumma = c.getFloat(distanceSummaColIndex);          
        day = c.getInt(dayColIndex);          
        month = c.getInt(monthColIndex);          
        year = c.getInt(yearColIndex);         
        hour = c.getInt(hourColIndex);          
        minute = c.getInt(minuteColIndex);
        
        // The totals and count stay in fields so that onCreate can average them after this method
        // returns.
        sumPeremeschenie = sumPeremeschenie + peremeschenie;  // сумма всех пройденных расстояний
        sumDistanceSumma = sumDistanceSumma + distanceSumma;
        countSum++;
        
      	// BigDecimal HALF_UP rounding gives 2 decimals for metres, yards and feet and 3 for
      	// kilometres and miles; the yard and foot quotients are double because of the double
      	// divisor, so they are cast back to float first.
      	vPerM = new BigDecimal(peremeschenie).setScale(2, RoundingMode.HALF_UP).floatValue();
      	vPerKm =  new BigDecimal(peremeschenie/1000).setScale(3, RoundingMode.HALF_UP).floatValue();
      	vPerMil =  new BigDecimal(peremeschenie/1609).setScale(3, RoundingMode.HALF_UP).floatValue();
      	vPerYa =  new BigDecimal((float) (peremeschenie/0.9144)).setScale(2, RoundingMode.HALF_UP).floatValue();
      	vPerF =  new BigDecimal((float) (peremeschenie/0.3048)).setScale(2, RoundingMode.HALF_UP).floatValue();
      	
      	vPutM =  new BigDecimal(distanceSumma).setScale(2, RoundingMode.HALF_UP).floatValue();
      	vPutKm =  new BigDecimal(distanceSumma/1000).setScale(3, RoundingMode.HALF_UP).floatValue();
      	vPutMil =  new BigDecimal(distanceSumma/1609).setScale(3, RoundingMode.HALF_UP).floatValue();
      	vPutYa =  new BigDecimal((float) (distanceSumma/0.9144)).setScale(2, RoundingMode.HALF_UP).floatValue();
      	vPutF =  new BigDecimal((float) (distanceSumma/0.3048)).setScale(2, RoundingMode.HALF_UP).floatValue();
      	
      	// создаём элемент истории из разметки и заполняем его
      	
        View item = inflater.inflate(R.layout.item, llHistory, false);          

        // Each item shows four coordinate lines, then the displacement and path blocks, then the
        // date.
        TextView tvFirstLat = item.findViewById(R.id.tvFirstLat);
        tvFirstLat.setText(getResources().getString(R.string.latitude)+" " + nachLatitude);
        
        TextView tvFirstLong = item.findViewById(R.id.tvFirstLong);
        tvFirstLong.setText(getResources().getString(R.string.longitude)+" " + nachLongitude);
        
        TextView tvSecondLat = item.findViewById(R.id.tvSecondLat);
        tvSecondLat.setText(getResources().getString(R.string.latitude)+" " + konLatitude);
        
        TextView tvSecondLong = item.findViewById(R.id.tvSecondLong);
        tvSecondLong.setText(getResources().getString(R.string.longitude)+" " + konLongitude);
        
        TextView tvItemRelocation = item.findViewById(R.id.tvItemRelocation);
        tvItemRelocation.setText(vPerM+" "+getResources().getString(R.string.metrs)+"\n"+
        						vPerKm+" "+getResources().getString(R.string.kilometers)+"\n"+
        						vPerMil+" "+getResources().getString(R.string.miles)+"\n"+
        						vPerYa+" "+getResources().getString(R.string.yards)+"\n"+
        						vPerF+" "+getResources().getString(R.string.foots));        

        TextView tvItemPath = item.findViewById(R.id.tvItemPath);
        tvItemPath.setText(vPutM+" "+getResources().getString(R.string.metrs)+"\n"+
				 vPutKm+" "+getResources().getString(R.string.kilometers)+"\n"+
				 vPutMil+" "+getResources().getString(R.string.miles)+"\n"+
				 vPutYa+" "+getResources().getString(R.string.yards)+"\n"+
				 vPutF+" "+getResources().getString(R.string.foots));        
        
        // Builds the date label; for example day 5, month 0, hour 9 and minute 7 give "05", the
        // January string, the year, then " / 09:07".
        String sDate = getZeroForDay(day)+" "+
      		getTextMonth(month)+" "+
            year+" / "+
            getZeroForTimeZero(hour)+":"+
            getZeroForTimeZero(minute);  
        
      	TextView tvItemDate = item.findViewById(R.id.tvItemDate);
        tvItemDate.setText(sDate);  
        
        // Inflating with llHistory as parent but without attaching gives the item layout params
        // from that parent, so getLayoutParams is non-null here; the width is then forced to fill
        // the list.
        item.getLayoutParams().width = (ViewGroup.LayoutParams.MATCH_PARENT);
        llHistory.addView(item);
      } while (c.moveToNext());
      // Reached only after at least one row was rendered.
      history = true;
      }
    c.close();
    // Closing the helper closes the database it opened; a later getWritableDatabase call opens it
    // again.
    dbHelper.close();  
  }
  
  /**
   * Maps a 0-based month number to its month name from the app's string resources: 0 is January
   * and 11 is December. Any other number leaves the result as an empty string.
   */
  public String getTextMonth(int cifraMonth) {
  	  String rusMonth = "";
  	  switch (cifraMonth) {
  	  case 0:
  		  rusMonth = (getResources().getString(R.string.january));
  		  break;
  	  case 1:
		  rusMonth = (getResources().getString(R.string.february));
		  break;
  	  case 2:
		  rusMonth = (getResources().getString(R.string.march));
		  break;
  	  case 3:
		  rusMonth = (getResources().getString(R.string.april));
		  break;
  	  case 4:
		  rusMonth = (getResources().getString(R.string.may));
		  break;
  	  case 5:
		  rusMonth = (getResources().getString(R.string.june));
		  break;
  	  case 6:
		  rusMonth = (getResources().getString(R.string.july));
		  break;
  	  case 7:
		  rusMonth = (getResources().getString(R.string.august));
		  break;
  	  case 8:
		  rusMonth = (getResources().getString(R.string.september));
		  break;
  	  case 9:
		  rusMonth = (getResources().getString(R.string.october));
		  break;
  	  case 10:
		  rusMonth = (getResources().getString(R.string.november));
		  break;
  	  case 11:
		  rusMonth = (getResources().getString(R.string.december));
		  break;
	  	}
		return rusMonth;
  } 
  
  public String getZeroForDay(int day) { // если день месяца меньше 10, то устанавливаем ноль в начале
    String zeroDay;	
    // For example 7 gives "07" and 12 gives "12".
    if (day < 10) zeroDay = "0"+day+"";
		else zeroDay = String.valueOf(day); 
	return zeroDay;
  } 
  
  public String getZeroForTimeZero(int theTime) { // если минуты или часы меньше 10, то устанавливаем ноль в начале
    String timeZero;	
    // Used for both hours and minutes: 9 gives "09", 10 gives "10".
    if (theTime <= 9) timeZero = "0"+theTime+"";
		else timeZero = String.valueOf(theTime); 
	return timeZero;
  } 
  
  	@Override
  	public boolean onTouch(View v, MotionEvent event) {
  		
		// Every path returns true, so every touch is consumed; only ACTION_DOWN on the clear label
		// acts, so one press clears once instead of again on release.
		switch (v.getId()){
		
		case R.id.tvClearHistory:
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
		// открываем подключение
		DBHelper dbHelper = new DBHelper(this);
		// A local helper shadows the field and is opened only for this delete; the null where
		// clause deletes every row in the table.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// удаляем все записи
		db.delete("historytable", null, null);
		dbHelper.close();  
	    // Removing the item views empties the list on screen at once, without a call to readDB.
	    llHistory.removeAllViews();
		// Totals and the averages header go back to the empty state, as onCreate shows it.
		sumPeremeschenie = sumDistanceSumma = countSum = 0;
		tvSrednee.setText(getResources().getString(R.string.mean_value)+" ["+countSum+"]");
		tvSredneeGet.setText(getResources().getString(R.string.toast_history_no));
		tvSredneeGetPut.setText("");
		// The flag is reset here, so the no-history toast below always shows after clearing.
		history = false;		
		if (!history) {
			Toast.makeText(this, getResources().getString(R.string.toast_history_no), Toast.LENGTH_LONG).show();
		}
  		return true;
  		}	
		}
		}
		return true;
	}
  	
    @Override
    public void onDestroy() {
      super.onDestroy();
      // Releases the ad view set up in onCreate, after the activity's own teardown.
      myMobiView.destroy();
    }
}
