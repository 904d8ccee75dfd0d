/**
 * Implemented by whatever should be credited extra plays after a purchase message is sent.
 */
public interface PlayCounter
{
    void addPlays();
}
