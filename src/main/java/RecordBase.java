import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * One named record store. Subclasses say how record 1 is read (loadData) and what a new store
 * holds (createDefaultData).
 */
public abstract class RecordBase
{
    private String storeName;
    private RecordStore recordStore;

    public RecordBase(final String storeName)
    {
        this.storeName = storeName;
    }

    public final String getStoreName() {
        return this.storeName;
    }

    public final RecordStore getRecordStore() {
        return this.recordStore;
    }

    /** Opens the store, creating it when absent; a store with no record yet gets its default record. */
    public final void openRecordStore() throws RecordStoreException {
        this.recordStore = RecordStore.openRecordStore(this.storeName, true);
        if (this.recordStore.getNumRecords() == 0)
        {
            this.createDefaultData();
        }
    }

    public final void closeRecordStore() throws RecordStoreException {
        this.recordStore.closeRecordStore();
    }

    protected abstract void loadData();

    protected abstract void createDefaultData();
}
