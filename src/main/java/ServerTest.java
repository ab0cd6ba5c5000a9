/*
 * Starts one Server, pauses 500 ms, then sends a single command and prints the reply it reads
 * back.
 */
import xdc.tools.Server;

public class ServerTest   
{
    public static void main(String [] args)
    {
        Server server;
        String responce;

        String [] args2 = { "hello", "world"};
        server = new Server("xdc.rov.server",args2);
        server.start();

        //wait briefly for server to start up
        try
        {
            // A failed sleep is only printed, and the command is still sent.
            Thread.sleep(500);
        }catch(Exception e)
        {
            e.printStackTrace();    
        }
      
        System.out.println("Server Started");

        String cmd = "lm";

        server.write(cmd);
        responce = server.read();
        System.out.println("Response: \n" + responce);
    }
}
