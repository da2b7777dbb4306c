package server;

/** Replacement server (test-only): the expense-claim host */
public class ClaimApi
{
    static void Register(ReplacementServer server, ReplacementServer.State state)
    {
    }
}
