/*
 * Starts two Server instances under the same service name, each with its own argument array. It
 * pauses fifteen seconds between the two starts, then sends the same command to each server in
 * turn and prints each reply.
 */
import xdc.tools.Server;

/** Testing multiple server instances */
public class MultiInstTest   
{
    public static void main(String [] args)
    {
        Server server;
        Server server2;
        String responce;

        //Testing server 1
        System.out.println("Creating and starting server 1");
        String [] args1 = {"3", "V:\\cmcc\\avala-h03x\\src\\ti\\sysbios\\knl\\tests\\debug\\TaskTest1.x64", "V:\\cmcc\\avala-h03x\\src\\ti\\sysbios\\knl\\tests\\debug\\TaskTest1.x64_dump.xml"};
        server = new Server("xdc.rov.server",args1);
        server.start();

        //wait 15 seconds
        System.out.println("Waiting 15 seconds....");
        // Only the first server gets this delay. The second is written to right after start.
        try{Thread.sleep(15000);}catch(Exception e) {e.printStackTrace();}
        System.out.println("...Done waiting");
 
        //creating server 2
        System.out.println("Creating and starting server 2");
        String [] args2 = {"3", "V:\\cmcc\\avala-h03x\\src\\ti\\sysbios\\ipc\\tests\\debug\\SemaphoreTest3.x64", "V:\\cmcc\\avala-h03x\\src\\ti\\sysbios\\ipc\\tests\\debug\\SemaphoreTest3.x64_dump.xml"};
        server2 = new Server("xdc.rov.server",args2);
        server2.start();


        String cmd = "m ti.sysbios.ipc.Semaphore Basic";


        //do stuff with server 1
        server.write(cmd);
        responce = server.read();
        System.out.println("Response from server 1: \n" + responce);


        //do stuff with server 2
        server2.write(cmd);
        responce = server2.read();
        System.out.println("Response from server 2: \n" + responce);

    }

}
