/*
 * Lets the player name a score and save it through Mymidlet.scoreRecord. Save shows a confirmation
 * alert whose Yes and No come back to commandAction. Both parse GameScreen.scoreText and store the
 * score under the typed name, or "noname", passing true to updateScores for Yes and false for No.
 * Both then return to GameScreen2.instance, with the high score screen reloaded and screenState
 * set to 5. Cancel returns to GameScreen2.instance with screenState 1 and stores nothing.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public final class SubmitScoreForm extends Form implements CommandListener
{
    private Mymidlet app;
    private int score;
    
    /**
     * These items are static, so every SubmitScoreForm shares this item and nameField, and the
     * score text and typed name carry over between instances.
     */
    public static final StringItem scoreItem = new StringItem("", null, StringItem.PLAIN);
    /**
     * Input is capped at 8 characters, and TextField.ANY puts no limit on which characters.
     */
    private static TextField nameField = new TextField("Name :", null, 8, TextField.ANY);
    
    private Command saveCommand;
    private Command cancelCommand;
    // confirm alert
    private Command yesCommand;
    private Command noCommand;
    /**
     * A bold, large system font, used for the centered score item.
     */
    private static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
    private Alert confirmAlert;
    private static String englishConfirmText = "Do you want to compare yours score with other? (SMS: 5000VND)";
    private static String vietnameseConfirmText = "B\u1ea1n c\u00f3 mu\u1ed1n so s\u00e1nh k\u1ef7 l\u1ee5c v\u1edbi ng\u01b0\u1eddi kh\u00e1c? (SMS: 5000VND)";
    private static String englishTitle = "Update HighScore";
    private static String vietnameseTitle = "C\u1eadp nh\u1eadt \u0111i\u1ec3m cao";
    
    public SubmitScoreForm(String title, Mymidlet app)
    {
        // The form is built with a null title, with the score item placed above the name field.
        super(null, new Item[] { scoreItem, nameField });
        this.app = app;
        scoreItem.setLayout(StringItem.LAYOUT_CENTER);
        scoreItem.setFont(font);
        
        saveCommand = new Command("Save", Command.ITEM, 0);
        cancelCommand = new Command("Cancel", Command.ITEM, 0);
        
        addCommand(saveCommand);
        addCommand(cancelCommand);
        setCommandListener(this); 
    }
    
    public final void commandAction(Command c, Displayable d)
    {
        if(c == saveCommand)
        {
            // The alert returns to the current screen, this form, once it is dismissed.
            app.display.setCurrent(confirmAlert());             
        }
        else if(c == cancelCommand)
        {
            app.display.setCurrent(GameScreen2.instance);
            GameScreen2.screenState=1;
            
        } 
        else if(c == yesCommand)
        {
            score = Integer.parseInt(GameScreen.scoreText);
            try{
                // An empty name is stored as "noname". Any exception from updateScores is
                // swallowed, and the screen change below still happens.
                if(nameField.getString().equals(""))
                    Mymidlet.scoreRecord.updateScores(score, "noname",true);
                else Mymidlet.scoreRecord.updateScores(score, nameField.getString(),true);
            }catch(Exception e){}
            
            try {
                // A 200 ms pause before switching screens; an interrupt only cuts it short.
                Thread.sleep(200); 
            } catch (InterruptedException e) { }
            app.display.setCurrent(GameScreen2.instance);
            // loadScore runs after updateScores, so the high score label is rebuilt from
            // scoreRecord after this save.
            GameScreen2.getHighScoreScreen().loadScore();
            GameScreen2.screenState=5;  
  
        } else if(c == noCommand)
        {
            // Same path as Yes, except that updateScores receives false.
            score = Integer.parseInt(GameScreen.scoreText);
            try{
                if(nameField.getString().equals(""))
                    Mymidlet.scoreRecord.updateScores(score, "noname",false);
                else Mymidlet.scoreRecord.updateScores(score, nameField.getString(),false);
            }catch(Exception e){}
            
            try {
                Thread.sleep(200); 
            } catch (InterruptedException e) { }
            app.display.setCurrent(GameScreen2.instance);
            GameScreen2.getHighScoreScreen().loadScore();
            GameScreen2.screenState=5;
            
        }      
    }
    
    private Alert confirmAlert()
    {
        if(confirmAlert == null)
        {
            // language 0 picks English text and 1 Vietnamese. Later calls update the title and text
            // so a changed setting shows up.
            if(GameScreen2.language==0)
                confirmAlert = new Alert(englishTitle, englishConfirmText, null, AlertType.CONFIRMATION);
            else if(GameScreen2.language==1)
                confirmAlert = new Alert(vietnameseTitle, vietnameseConfirmText, null, AlertType.CONFIRMATION);
            // FOREVER keeps the alert up until Yes or No is chosen. Once commands are added and a
            // listener is set, those commands go to commandAction instead of the default dismiss.
            confirmAlert.setTimeout(Alert.FOREVER);
            yesCommand = new Command("Yes", Command.ITEM, 0);
            noCommand = new Command("No", Command.ITEM, 0);
            confirmAlert.addCommand(yesCommand);
            confirmAlert.addCommand(noCommand);
            confirmAlert.setCommandListener(this);
        } else if(GameScreen2.language==0)
        {
            // The alert is reused, so only its title and text are swapped; a language other than 0
            // or 1 keeps the text it last had.
            confirmAlert.setTitle(englishTitle);
            confirmAlert.setString(englishConfirmText);
        } else if(GameScreen2.language==1)
        {
            confirmAlert.setTitle(vietnameseTitle);
            confirmAlert.setString(vietnameseConfirmText);
        }
        return confirmAlert;
    }
    
}
