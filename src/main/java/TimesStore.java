/*
 * Keeps one play count in a record store through RecordBase. Record 1 holds an int count followed
 * by a UTF string; createDefaultData or saveTimes writes it, and loadData reads it back. The count
 * lives in memory between calls, so setTimes must come before saveTimes for a new value to be
 * stored. Errors while reading or writing are rethrown unchanged, checked ones included.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStoreException;

public final class TimesStore extends RecordBase {
    private String name;
    private int times;
    
    public TimesStore(String name) {
        super(name);
        // The constructor argument names the store in RecordBase. This field is the string stored
        // after the count, and stays "TIMES" unless loadData reads another.
        this.name = "TIMES";
        // getTimes returns 3 until loadData succeeds.
        this.times = 3;
    }
    
    public final void setTimes(int t) {
        this.times = t;
    }
    
    public final int getTimes() {
        return this.times;
    }

    /** Opens the store, loads the saved count (a new store gets the default record first) and leaves it open. */
    public final void open() throws RecordStoreException {
        this.openRecordStore();
        this.loadData();
    }

    public final void close() throws RecordStoreException {
        this.closeRecordStore();
    }
    
    protected final void loadData() {
        
            
	try {
            
            // The first record added to a record store gets ID 1, so this reads the record that
            // createDefaultData added.
            byte[] info = this.getRecordStore().getRecord(1);

            DataInputStream dataInput = new DataInputStream
		(new ByteArrayInputStream(info, 0, info.length));

            // Fields are read in the order they are written: the int first, then the UTF string.
            this.times = dataInput.readInt();
            this.name = dataInput.readUTF();
            
        }
	catch(Throwable ex) {
            throw rethrow(ex);
        }
        
    }
    
    protected final void createDefaultData() {
        byte[] outData;
      	try 
        {
          	// 12 bytes is only the initial capacity: 4 for the int, 2 for the UTF length and 5 for
          	// "TIMES" make 11, and the buffer grows if the string is longer.
          	ByteArrayOutputStream outputBytes = new ByteArrayOutputStream(12);
          	DataOutputStream dataOutput = new DataOutputStream(outputBytes);
          	dataOutput.writeInt(this.times);
          	dataOutput.writeUTF(this.name);
          	dataOutput.flush();
          	dataOutput.close();

          	outData = outputBytes.toByteArray();
              
          	this.getRecordStore().addRecord(outData, 0, outData.length);
      	}
      	catch(Throwable ex){
         		throw rethrow(ex);
      	}
    }
    
    public final void saveTimes() {
        byte[] outData;
      	try 
        {
          	ByteArrayOutputStream outputBytes = new ByteArrayOutputStream(12);
          	DataOutputStream dataOutput = new DataOutputStream(outputBytes);
          	dataOutput.writeInt(this.times);
          	dataOutput.writeUTF(this.name);
          	dataOutput.flush();
          	dataOutput.close();

          	outData = outputBytes.toByteArray();
              
          	// setRecord replaces record 1 in place. It fails if that record was never added, and
          	// the error is rethrown to the caller.
          	this.getRecordStore().setRecord(1, outData, 0, outData.length);
      	}
      	catch(Throwable ex){
         		throw rethrow(ex);
      	}
    }

    // rethrows any exception, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The return type lets callers write throw rethrow(ex), so the compiler sees the branch
        // end; the method itself never returns.
        throw (T) thrown;
    }
}
