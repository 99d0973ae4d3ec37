/*
 * Main reading activity: a ViewPager of Pagefrag pages, a sliding side menu listing stories, and
 * previous and next buttons. onCreate hides the reader behind a splash and a spinner, creates an
 * adapter with zero pages, then starts two downloads: RetreiveFeedTask fills the side list from
 * url, and Asinck loads the story at url2, which BookProcess splits into calls to agregarPagina.
 * agregarPagina is static and works only through the static view and adapter fields set in
 * onCreate, so onCreate must run first. Each call adds one page and reveals the reader. Picking a
 * story removes the current page fragments, resets the count and loads the chosen link the same
 * way.
 */
package com.selralix.estelarapp.lecture;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Pager extends SherlockFragmentActivity{

    /**
     * Adapter state captured while the adapter still has no pages.
     */
    public static Parcelable statecero;
    public static ActionBar barratop;
    public static ImageView splash;
    public static View containerbuttons;
    public static View orbitaltalloading;  
    public static String url = "http://books-app.example//books/androidcatalogo.json";
    public static String url2 = "http://books-app.example//books/androidhistoriaelegida.json";
    private static final String TAG_TITULOS_LINKS = "titulos_links";
    private static final String TAG_TITULOS = "titulo";    
    ArrayList<String> listItemsfacebook;
    ArrayAdapter adaptadordelista;    
    public static Pagefrag newPage;
    public Context context ;
    public static String nuevoTextoTitulo;
	/**
	 * Page count returned by getCount; agregarPagina raises it, and it goes back to 0 in onCreate
	 * and when a new story is picked.
	 */
	public static int NUM_PAGES = 0;
	/**
	 * Text and title of the latest page. getItem uses these for every position, so each page shows
	 * the values current when its fragment is first created, and fragments kept by the adapter
	 * keep their text.
	 */
	static String nuevotexto ="sin  update";
    SlidingMenu menu;
    JSONArray titulosLinks = null;
    JSONObject c=null;
    public static ListView myList;
    public static LinearLayout layoutcontainer;
    
    public static ViewPager mPager;
    public static PagerAdapter mPagerAdapter;
    
	ArrayList<ElementoLista> list = new ArrayList<ElementoLista>();
    public Pager() {
        this.context=context;
    }
   
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pager);
		//ocultar vista
        mPager = (ViewPager) findViewById(R.id.pager);
        mPager.setVisibility(View.INVISIBLE);
        containerbuttons = findViewById(R.id.containerbuttons);
        containerbuttons.setVisibility(View.GONE);
       //hacer aparacer orbital girando
        orbitaltalloading = findViewById(R.id.loading_spinner);
        orbitaltalloading.setVisibility(View.VISIBLE);
        splash = (ImageView) findViewById(R.id.splash);                       
        splash.setVisibility(View.VISIBLE);
       // Instantiate a PagerAdapter.
       NUM_PAGES = 0;
       // NUM_PAGES was just reset because it is static and would otherwise carry over from an
       // earlier instance of this activity.
       mPagerAdapter = new Pager.ScreenSlidePagerAdapter(getSupportFragmentManager());
       statecero = mPagerAdapter.saveState();
       mPager.setAdapter(mPagerAdapter);
       mPager.setCurrentItem(0);
       
       //sliding menu
       menu = new SlidingMenu(this);
       menu.setMode(SlidingMenu.LEFT);
       menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
       menu.setBehindOffset(100);
       menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
       menu.setMenu(R.layout.menu);
		
       //barratop
       barratop = this.getSupportActionBar();
       barratop.setDisplayHomeAsUpEnabled(true);
       barratop.hide();
       
       
       
       // Both tasks start only after the static views and adapter above are set, because their
       // results reach agregarPagina and the list view; they run independently and may finish in
       // either order.
       new RetreiveFeedTask().execute(url);
       new  Asinck(this).execute(url2);
       
       Button buttonefirst = (Button)findViewById(R.id.goto_first);
       buttonefirst.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
    		// ViewPager clamps the index, so back on the first page and next on the last page stay
    		// put.
    		mPager.setCurrentItem(mPager.getCurrentItem() - 1);
       }
  });
       
       Button buttonlast = (Button)findViewById(R.id.goto_last);

       buttonlast.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
    		mPager.setCurrentItem(mPager.getCurrentItem() + 1);
       }
  });
	}

        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
            com.actionbarsherlock.view.MenuInflater inflater = getSupportMenuInflater();
            inflater.inflate(R.menu.jsonparsing, menu);
            return true;
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item){
            /* NOTE: Other menu items can be handled here */
            switch (item.getItemId())
            {
            // The home icon opens and closes the sliding menu.
            case android.R.id.home :
                        menu.toggle();
                break;
            case R.id.share :
            	Intent sendIntent = new Intent();
            	sendIntent.setAction(Intent.ACTION_SEND);
            	sendIntent.putExtra(Intent.EXTRA_TEXT, "Estoy leyendo #historia desde la app Estelar para Android, podes leerla desde un sitio web o bajar la app a tu celular. https://play.google.com/store/apps/details?id=com.selralix.estelarapp.lecture'");
            	sendIntent.setType("text/plain");
            	startActivity(Intent.createChooser(sendIntent, "Compartir Historia"));
            break;
            default:
                return super.onOptionsItemSelected(item);
            }
			return true;
        }
            
	public class ScreenSlidePagerAdapter extends FragmentPagerAdapter {
		public ScreenSlidePagerAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public int getCount() {
			return NUM_PAGES;
		}

		@Override
		public Fragment getItem(int position) {
			switch (position) {
			case 0:
				// Position 0 uses layout type 0, which Pagefrag inflates as the cover; all other
				// positions use the normal page layout.
				newPage = Pagefrag.newInstance(nuevotexto,0, nuevoTextoTitulo);
				break;
			default:
				newPage = Pagefrag.newInstance(nuevotexto,1, nuevoTextoTitulo);
				break;	
			}
			return newPage;	
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes notifyDataSetChanged recheck every page, and
			// FragmentPagerAdapter then reattaches existing fragments found by tag instead of
			// calling getItem again.
			return POSITION_NONE;
		}
		
	     public Fragment getActiveFragment(ViewPager container, int position) {
	            // Builds the tag FragmentPagerAdapter gives its fragments from the pager id and
	            // the item id, which is the position by default, so a page fragment can be found
	            // in the fragment manager. The result is null when that page has no fragment.
	            String name = makeFragmentName(container.getId(), getItemId(position));
	            return getSupportFragmentManager().findFragmentByTag(name);
	        }
	        public String makeFragmentName(int viewId, long id) {
	            return "android:switcher:" + viewId + ":" + id;
	        }
	}
	
     /**
      * Called once per page from BookProcess on the UI thread. Starting from 0 pages, the first
      * call sets the count to 1 and notifies the adapter, so page 0 is built as the cover. It then
      * raises the offscreen limit to the page count, so no page fragment is destroyed while
      * swiping. The reveal steps repeat on every call but only change anything the first time.
      */
     public static void  agregarPagina(Context cont, String testo, String titulo){
          nuevotexto =testo;
          nuevoTextoTitulo = titulo;
          NUM_PAGES++;
          mPagerAdapter.notifyDataSetChanged();
          mPager.setOffscreenPageLimit(NUM_PAGES);
       	orbitaltalloading.setVisibility(View.GONE);
       	splash.setVisibility(View.GONE);
       	mPager.setVisibility(View.VISIBLE);
       	barratop.show();
     	containerbuttons.setVisibility(View.VISIBLE);
	}
     
     private class RetreiveFeedTask extends AsyncTask<String, Void, JSONArray> {
 		
 		private Exception exception;
	     
 		/**
 		 * Returns the titulosLinks field, so a null download or a missing "titulos_links" yields
 		 * whatever the field held before, which is null on the first run.
 		 */
 		protected JSONArray doInBackground(String... url) {
 	        try {
 	            JSONParser jParser = new JSONParser();
 	    		JSONObject json = jParser.getJSONFromUrl(url[0]);
 	    		if (json == null) {
 	    			return titulosLinks;
 	    		}
 		        titulosLinks = json.getJSONArray(TAG_TITULOS_LINKS);
 		 		return titulosLinks;
 	        } catch (JSONException e) {
 		            e.printStackTrace();
 					return titulosLinks;
 		        }
 		    	    	    
 		}

 		protected void onPostExecute(JSONArray feed) {
 			String titulo;
 			String autor;
 			String url;
 		 	// A null feed leaves the list empty, but the adapter and the click listener are still
 		 	// installed.
 		 	if (feed != null) {
 	        for (int i = 0, len = feed.length(); i < len; i++) {
 	           // An entry missing a title, link or author is skipped, and the rest are kept.
 	           try {
 	        	   titulo = feed.getJSONObject(i).getString(TAG_TITULOS);
 	        	   url = feed.getJSONObject(i).getString("link");
 	        	   autor = feed.getJSONObject(i).getString("autor");
  	        	   list.add(new ElementoLista(titulo, url, autor));

 	        } catch (JSONException e) {
 	            e.printStackTrace();
 	        }
 	        }	
 		 	}
 		 	myList= (ListView) findViewById(R.id.listadehistorias);
 		 	adaptadordelista = new Miadaptadordelalista(
 	                Pager.this,
 	                android.R.layout.simple_list_item_1,               
 	                list);
 		 	myList.setAdapter(adaptadordelista);
 		 	escucharListaDeHistorias();
 		}
 	}
     
     private void escucharListaDeHistorias(){
       	 myList.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
                  public void onItemClick(AdapterView<?> parent, View view, int position, long id) { 
                     //pedir el string de la parte de abajo en list
                 	 String urlElegida = this.urlDeHistoria(position);
                 	 
                 	 //hacer un disable a ciertas cosas
                 	 for(int i=0; i< NUM_PAGES; i++){

                 		 // Each page fragment is looked up by its adapter tag and removed in its
                 		 // own transaction, and commit runs the removal later on the main thread.
                 		 FragmentManager fragmentManager = getSupportFragmentManager();
                 		 FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();   
                        	  Fragment saco = ((ScreenSlidePagerAdapter)mPagerAdapter).getActiveFragment(mPager, i);
                        	  fragmentTransaction.remove(saco);
                        	  fragmentTransaction.commit();

                 	 }
                 	 // The adapter is not notified here; the next agregarPagina call, from the
                 	 // story just requested, does that, with the count starting again from 1.
                 	 NUM_PAGES=0;
                 	 
                 	 
                  	 //hay que pegarle al server el string y recobir el nuevo jasonobjet de server
                 	 new  Asinck(getApplicationContext()).execute(urlElegida);
                 	
                     		menu.toggle();

                     		
     	             	//hacer aparacer orbital girando
     	                orbitaltalloading.setVisibility(View.VISIBLE);
     	                // Returns the screen to the loading state of onCreate until the first page
     	                // of the new story arrives.
     	                splash.setVisibility(View.VISIBLE);
     	             	//ocultar vista
     	                mPager.setVisibility(View.GONE);
     	                containerbuttons.setVisibility(View.GONE);
     	              barratop.hide();

                  }

                 // The click position indexes list directly, which matches because the adapter
                 // shows that same list in order.
                 private String urlDeHistoria(int i) {
    				return list.get(i).url;
    			}
                 
             });
 	}
}
