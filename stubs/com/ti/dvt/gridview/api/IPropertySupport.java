/*
 * Stand-in for the grid view API's IPropertySupport, which cannot be had here: the calls that
 * this project makes on a source of nodes and properties.
 */
package com.ti.dvt.gridview.api;

/** A source of nodes, their children, their properties and the properties' values. */
public interface IPropertySupport {

    /** The data has been asked for and has not come yet. */
    public class DataNotAvailableException extends Exception {
    }//class DataNotAvailableException

    /** The data could not be read. */
    public class ReadingErrorException extends Exception {
        public ReadingErrorException(String msg) {
            super(msg);
        }
    }//class ReadingErrorException

    public Node[] getParentNodes() throws DataNotAvailableException, ReadingErrorException;

    public Node[] getChildNodes(Node node);

    public Property[] getNodeProperties(Node node);

    public Object getPropertyValue(Node node, Property property);
}//interface IPropertySupport
