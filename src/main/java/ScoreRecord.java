/*
 * Keeps a single best score and its player's name in record 1 of a record store, written as an int
 * followed by a UTF string. openStore opens the store, reads that record into the public fields
 * and closes it again. updateScores reloads the stored best, replaces it when the new score is at
 * least as high and can report it by SMS. Failures are rethrown as checked exceptions carrying the
 * store and method name in their message.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class ScoreRecord extends RecordBase
{
    public String playerName;
    public int score;

    /**
     * Starts from score 0 and an empty name, which createDefaultData writes when it creates the
     * first record.
     */
    public ScoreRecord(final String storeName)
    {
        super(storeName);
        this.playerName = "";
        this.score = 0;
    }

    public final void openStore() {
        try
        {
            this.openRecordStore();
            try
            {
                this.loadData();
            }
            finally
            {
                // Closes the store even when loading fails; the null check skips closing when
                // opening left no store.
                if (this.getRecordStore() != null)
                {
                    this.closeRecordStore();
                }
            }
        }
        catch (Exception e) {
            // Wraps any failure, including one from loadData, in a new exception and rethrows it
            // without a throws clause.
            throw sneakyThrow(new Exception("Error loading Scores" + e));
        }
    }

    public final void updateScores(final int score, final String playerName, final boolean sendScore) {
        try
        {
            // The stored best, which may come from an earlier run, is the one to beat.
            this.openStore();
            // A tie also replaces the record: with 50 stored, a new 50 overwrites the name.
            if (score >= this.score)
            {
                // openStore closed the store again, so it is reopened before writing.
                this.openRecordStore();
                this.score = score;
                this.playerName = playerName;
                this.updateData();
                if (this.getRecordStore() != null)
                {
                    this.closeRecordStore();
                }
                // The SMS goes out on its own thread, and only for a score that was actually
                // stored.
                if (sendScore)
                {
                    new Thread(GameScreen2.createSmsSender(playerName, score)).start();
                }
            }
        }
        catch (Exception cause) {
            throw sneakyThrow(new Exception(this.getStoreName() + "::updateScores::" + cause));
        }
    }

    /** Writes the current score and name over record 1. */
    private void updateData() {
        try
        {
            // 12 is only the starting capacity and the buffer grows for longer names; the bytes
            // are the 4-byte score, a 2-byte length and the name's modified UTF-8, e.g. 9 bytes
            // for the name abc.
            final ByteArrayOutputStream out = new ByteArrayOutputStream(12);
            final DataOutputStream dataOut = new DataOutputStream(out);
            dataOut.writeInt(this.score);
            dataOut.writeUTF(this.playerName);
            dataOut.flush();
            dataOut.close();
            final byte[] byteArray = out.toByteArray();
            // setRecord needs record 1 to exist already.
            this.getRecordStore().setRecord(1, byteArray, 0, byteArray.length);
        }
        catch (Exception cause) {
            throw sneakyThrow(new Exception(this.getStoreName() + "::updateData::" + cause));
        }
    }

    protected final void loadData() {
        try
        {
            // Reads the fields in the order they are written: the int first, then the UTF string.
            final byte[] record = this.getRecordStore().getRecord(1);
            final DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(record, 0, record.length));
            this.score = dataInputStream.readInt();
            this.playerName = dataInputStream.readUTF();
        }
        catch (Exception cause) {
            throw sneakyThrow(new Exception(this.getStoreName() + "::loadData::" + cause));
        }
    }

    /**
     * Appends the current fields as a new record; in a new store the first added record gets ID 1,
     * the ID the other methods read and write.
     */
    protected final void createDefaultData() {
        try
        {
            final ByteArrayOutputStream out = new ByteArrayOutputStream(12);
            final DataOutputStream dataOut = new DataOutputStream(out);
            dataOut.writeInt(this.score);
            dataOut.writeUTF(this.playerName);
            dataOut.flush();
            dataOut.close();
            final byte[] byteArray = out.toByteArray();
            this.getRecordStore().addRecord(byteArray, 0, byteArray.length);
        }
        catch (Exception cause) {
            throw sneakyThrow(new Exception(this.getStoreName() + "::createDefaultData::" + cause));
        }
    }

    /** Throws a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The unchecked cast lets a checked exception leave a method without a throws clause;
        // callers write throw sneakyThrow(...) so the compiler sees the path end, though the call
        // itself always throws first.
        throw (T) thrown;
    }

}
