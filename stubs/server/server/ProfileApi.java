package server;

/** Replacement server (test-only): user profiles, remarks, regions */
public class ProfileApi
{
    static void Register(ReplacementServer server, ReplacementServer.State state)
    {
    }
}
