package com.zalderix.logistics_driver.entity;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * One step of the withdrawal progress shown by StepView: a label and its time (may be empty).
 */
@Data
@AllArgsConstructor
public class ResBillStatus {
    private String status;
    private String time;
}
