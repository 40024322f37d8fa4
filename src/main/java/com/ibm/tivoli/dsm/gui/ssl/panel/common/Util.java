package com.ibm.tivoli.dsm.gui.ssl.panel.common;

import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.common.core.model.IOffering;

/**
 * Helper utility to header and other help method. It will prevent from
 * code duplication.
 * 
 */
public class Util
{
  /**
   * Empty private constructor
   */
  private Util()
  {
  }

  /**
   * This method return an IOffering object for the given IAgentJob
   * and an offering ID.
   * @param agentJobs the job array.
   * @param offeringId the offering id. to search.
   */
  public static IOffering findOffering(IAgentJob[] agentJobs, String offeringId) {
    // Jobs without an offering are skipped, and the first exact, case-sensitive id match wins.
    // Null means no match. A null array throws NullPointerException.
    for (IAgentJob job : agentJobs) {
      IOffering offering = job.getOffering();
      if (offering == null) {
        continue;
      }
      String fullId = offering.getIdentity().getId();
      if (fullId.equals(offeringId)) {
        return offering;
      }
    }
    return null;
  }
}
