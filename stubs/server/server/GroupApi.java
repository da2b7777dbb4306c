package server;

/** Replacement server (test-only): companies, departments, public groups, members and admins */
public class GroupApi
{
    static void Register(ReplacementServer server, ReplacementServer.State state)
    {
    }
}
