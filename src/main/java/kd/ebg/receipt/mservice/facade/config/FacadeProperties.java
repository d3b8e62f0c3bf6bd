/*
 * Holds facade settings: flags for CA and token authentication, a time limit with a switch for
 * checking it, a time tolerance, worker and data-center IDs, and a nested cluster host, port and
 * resource. The class is marked as a component, and getInstance fetches it from the context
 * through SpringContextUtil.getBean, so it works only once that context is ready. Every value is a
 * plain mutable field, and no setter validates its input.
 */
package kd.ebg.receipt.mservice.facade.config;

import kd.ebg.egf.common.annotation.Component;
import kd.ebg.receipt.common.utils.SpringContextUtil;

@Component
public class FacadeProperties {
    private boolean ca;
    private boolean tokenAuth;
    private long timeLimit;
    private boolean timeLimitCheck;

    /**
     * Looks up the bean by class instead of constructing one, so values set on the registered bean
     * are what callers read.
     */
    public static FacadeProperties getInstance() {
        return (FacadeProperties)SpringContextUtil.getBean(FacadeProperties.class);
    }

    /**
     * Starts at 2000, while timeLimit has no initializer and starts at 0.
     */
    private long timeTolerate = 2000;
    /**
     * Both IDs start at 0 unless a setter changes them.
     */
    private int workerID = 0;
    private int dataCenterID = 0;
    /**
     * Null until setCluster is called, so code that reads it must handle null.
     */
    private Cluster cluster;

    public boolean isCa() {
        return ca;
    }

    public void setCa(boolean ca) {
        this.ca = ca;
    }

    public boolean isTokenAuth() {
        return tokenAuth;
    }

    public void setTokenAuth(boolean tokenAuth) {
        this.tokenAuth = tokenAuth;
    }

    public long getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(long timeLimit) {
        this.timeLimit = timeLimit;
    }

    public boolean isTimeLimitCheck() {
        return timeLimitCheck;
    }

    public void setTimeLimitCheck(boolean timeLimitCheck) {
        this.timeLimitCheck = timeLimitCheck;
    }

    public long getTimeTolerate() {
        return timeTolerate;
    }

    public void setTimeTolerate(long timeTolerate) {
        this.timeTolerate = timeTolerate;
    }

    public int getWorkerID() {
        return workerID;
    }

    public void setWorkerID(int workerID) {
        this.workerID = workerID;
    }

    public int getDataCenterID() {
        return dataCenterID;
    }

    public void setDataCenterID(int dataCenterID) {
        this.dataCenterID = dataCenterID;
    }

    public Cluster getCluster() {
        return cluster;
    }

    public void setCluster(Cluster cluster) {
        this.cluster = cluster;
    }

    public static class Cluster {
        private String host;
        private int port;
        private String resource;

        public String getHost() {
            return host;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public int getPort() {
            return port;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public String getResource() {
            return resource;
        }

        public void setResource(String resource) {
            this.resource = resource;
        }
    }
}
