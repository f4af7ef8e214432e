final class ResumeAction extends MenuCommand2
{
    ResumeAction(SocialMenuInit owner, String caption)
    {
        super(caption);
        this.owner = owner;
    }
    
    public final void execute()
    {
        // The stored owner is unused; this always resumes with mode 1.
        GameMidlet2.resumeGame(1);
    }
    
    private final SocialMenuInit owner;    
}
