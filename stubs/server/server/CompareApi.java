package server;

/** Replacement server (test-only): the price-compare host */
public class CompareApi
{
    static void Register(ReplacementServer server, ReplacementServer.State state)
    {
    }
}
