package server;

/** Replacement server (test-only): the logistics host */
public class LogisticsApi
{
    static void Register(ReplacementServer server, ReplacementServer.State state)
    {
    }
}
