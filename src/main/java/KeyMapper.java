/**
 * Maps the phone's key codes to the codes the screens test: -201 the left soft key, -203 the right
 * one, 221 up, 222 down, 225 fire. Any other key gives 0, which no screen tests.
 */
public final class KeyMapper
{
    private static KeyMapper instance;

    public static KeyMapper getInstance() {
        return KeyMapper.instance = ((KeyMapper.instance == null) ? new KeyMapper() : KeyMapper.instance);
    }

    public final int getAction(final int keyCode) {
        switch (keyCode) {
            case -6: return -201;
            case -7: return -203;
            case -1: return 221;
            case -2: return 222;
            case -5: return 225;
            default: return 0;
        }
    }
}
