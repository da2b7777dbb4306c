package server;

/** Replacement server (test-only): IM: conversations and messages */
public class ImApi
{
    static void Register(ReplacementServer server, ReplacementServer.State state)
    {
    }
}
