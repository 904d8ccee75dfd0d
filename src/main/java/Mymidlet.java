/*
 * Application entry point. On first start it creates the shared ScoreRecord, loads the play count
 * from a TimesStore, starts a GameScreen2 and shows it. destroyApp and exit both write the count
 * back and close the store before telling the platform the app is finished. The canvas and form
 * classes read the static width, height and scoreRecord, so scoreRecord is null until startApp has
 * run.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Mymidlet extends MIDlet
{

    // default screen width
    public static int width=-1;
    // default screen height
    public static int height=-1;
    Display display;
    public static ScoreRecord scoreRecord;
    public GameScreen2 canvas;
         
    public static Mymidlet instance;
    private int times;
    private TimesStore storage;

    public void startApp()
    {
        // startApp runs again when the app resumes from a pause; the open store, the play count
        // and the running game are kept.
        if (canvas != null)
        {
            return;
        }
        scoreRecord=new ScoreRecord("Highscore");
        instance=this;
        display=Display.getDisplay(this);
        
        storage = new TimesStore("bigPigTimes");
	try{
            try{
                // If open throws, getTimes returns whatever TimesStore holds, which is the
                // constructor default of 3 when nothing was loaded.
                storage.open();
            }
            catch(Exception e) { }
            times = storage.getTimes();
        }
        catch(Exception e) { }
        canvas= new GameScreen2(this);
        canvas.startGame();
        
        display.setCurrent(canvas);
        
    }

    public void pauseApp()
    {
    }

    public void destroyApp(boolean unconditional)
    {
    	try {
            // setTimes must come before saveTimes, because saveTimes writes the store's own copy
            // of the count, not this class's field.
            storage.setTimes(times);
            storage.saveTimes();
            storage.close();
        }
        catch (Exception e) { }
        // The gc request comes after the store is closed and just before notifyDestroyed ends the
        // app.
        Runtime.getRuntime().gc();

        notifyDestroyed();
    }
          
    public void exit()
    {
        try 
    	{
            
            storage.setTimes(times);
            storage.saveTimes();
            storage.close();
        }
    	catch (Exception e) { }

    	notifyDestroyed();
    }
    
    public int getTimes() {
        return this.times;
    }
    
    public void setTimes(int t) {
        this.times = t;
    }
}
