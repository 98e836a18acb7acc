/*
 * Maps one distribution_channel row: a channel and its share, both stored as strings.
 */
package com.dranovia.domain;

import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

/**
 * Description:销售渠道
 */
@Data
@TableName(value = "distribution_channel")
public class DistributionChannel {
    private String id;//ID
    private String channel;//渠道
    private String proportion;//占比
}
